/*
 * Feedback screen. The user types into contentEdit, SuggestTextWatcher keeps countView showing how
 * many characters are left, and submitting non-blank text saves it as a GBK-encoded text file
 * under AppPaths.suggestionDir, then clears the box on success. saveSuggestion returns the file
 * name, and onClick only checks it for null to choose between the success and failure toasts.
 * contentEdit and countView are package-private so the watcher can read and write them.
 */
package cn.valririo.www.modules.setting;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppPaths;
import cn.valririo.www.util.CustomerChecker;
import cn.valririo.www.modules.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 意见反馈
 */
public class ActivitySettingSuggest extends BaseActivity implements View.OnClickListener {
    /*
     * 提交按钮
     */
    private TextView submitButton;

    /*
     * 意见反馈内容
     */
    EditText contentEdit;
    /*
     * 字数统计
     */
    TextView countView;
    /*
     * 返回按钮
     */
    private TextView backView;
    /**
     * The time part uses hyphens instead of colons because it becomes part of a file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

    /**
     * saveSuggestion 用来储存关于的建议
     *
     * @return 生成文件的文件名，方便传递至服务器；未能保存时为 null
     */
    private String saveSuggestion() {
        String filename = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(contentEdit.getText().toString());

            // 获取时间戳和随机数用来生成唯一的建议文件名
            Date date = new Date();
            // The random fraction in [0,1) keeps two submissions in the same second from
            // colliding; it is appended in full, e.g. "-0.4187...txt".
            double num = Math.random();
            filename = "suggest-" + dateFormat.format(date) + "-" + num + ".txt";
            // Without mounted external storage nothing is written and the method returns null,
            // which the caller reports as a failure.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String path = AppPaths.suggestionDir;
                File fpath = new File(path);
                if (!fpath.exists())
                    fpath.mkdirs();

                // Written in GBK; if the directory could not be created, opening the stream
                // throws, and the catch below turns that into a null result.
                OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fpath + "//" + filename), "GBK");
                out.write(sb.toString());
                out.close();
            } else {
                filename = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            filename = null;
        }
        return filename;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.ui_fragment_setting_suggest);

        // 提交按钮
        submitButton = (TextView) findViewById(R.id.submit_tv);

        // 反馈意见
        contentEdit = (EditText) findViewById(R.id.suggest_et);

        // 字数统计
        countView = (TextView) findViewById(R.id.count_tv);

        // 返回键
        backView = (TextView) findViewById(R.id.back_tv);
    }

    @Override
    protected void setupViews() {
        // 提交按钮
        submitButton.setOnClickListener(this);
        // 返回键
        backView.setOnClickListener(this);
        // 文字变化
        contentEdit.addTextChangedListener(new SuggestTextWatcher(this));
    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void releaseData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.back_tv:
                closeActivity(0);
                break;
            // 提交按钮
            case R.id.submit_tv:
                // Trimmed text is checked, so whitespace-only input counts as empty, while the
                // saved file keeps the text's original spacing.
                if (CustomerChecker.isNotEmpty(contentEdit.getText().toString().trim())) {
                    // On failure this breaks out before the success toast and leaves the typed
                    // text in the box.
                    if (saveSuggestion() == null) {
                        showToast(getString(R.string.misc_suggest_failed));
                        break;
                    }
                    showToast(getString(R.string.suggestion_success));
                    contentEdit.setText("");
                } else {
                    showToast(getString(R.string.suggestion_not_allow_empty));
                }
                break;
        }
    }

}

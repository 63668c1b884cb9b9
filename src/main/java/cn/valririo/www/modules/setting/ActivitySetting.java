/*
 * Settings menu screen. BaseActivity drives the lifecycle hooks: initViews inflates the layout and
 * looks up four text rows, and setupViews routes their clicks to this activity. onClick then
 * either closes the screen or opens the feedback, share-QR or about screens. The data and listener
 * hooks are left empty, and the screen keeps no state beyond its view references.
 */
package cn.valririo.www.modules.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * 设置Activity
 */
public class ActivitySetting extends BaseActivity implements View.OnClickListener {

    /*
     * 意见反馈按钮
     */
    private TextView suggestView;

    /*
     * 分享二维码按钮
     */
    private TextView shareView;

    /*
     * 关于按钮
     */
    private TextView aboutView;

    /*
     * 返回按钮
     */
    private TextView backView;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // 设置布局
        setContentView(R.layout.ui_act_setting);
        // 意见反馈按钮
        suggestView = (TextView) findViewById(R.id.suggest_tv);

        // 分享二维码
        shareView = (TextView) findViewById(R.id.share_tv);
        // 关于
        aboutView = (TextView) findViewById(R.id.about_tv);
        // 返回按钮
        backView = (TextView) findViewById(R.id.back_tv);
    }

    @Override
    protected void setupViews() {
        // These fields are assigned in initViews, so that method must have run first or these
        // calls fail on null.
        suggestView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        backView.setOnClickListener(this);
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
        // Dispatch is by view id; clicks from views not listed here fall through and do nothing.
        switch (v.getId()) {
            // 返回按钮
            case R.id.back_tv:
                closeActivity(0);
                break;
            case R.id.suggest_tv:
                // 跳转至意见反馈界面
                startActivity(new Intent(context, ActivitySettingSuggest.class));
                break;
            case R.id.share_tv:
                // 分享二维码
                startActivity(new Intent(context, ActivitySettingShare.class));
                break;
            case R.id.about_tv:
                // 关于
                startActivity(new Intent(context, ActivitySettingAbout.class));
                break;
        }
    }
}

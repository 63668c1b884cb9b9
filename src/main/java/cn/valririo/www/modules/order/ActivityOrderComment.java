/*
 * Shows the business hours from AppState.storeInfo and restores any comment kept in the static
 * field. On confirm it saves the edited text there and returns 21123. Back closes with no result
 * and leaves the field as it was.
 */
package cn.valririo.www.modules.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * Shown by the basket when the store is outside its business hours: it tells the hours and takes a
 * comment for the order. Confirming keeps the comment in the static field, which the order form
 * puts into its remark, and returns 21123 so the basket goes on to the order form.
 */
public class ActivityOrderComment extends BaseActivity implements View.OnClickListener {
    /**
     * The comment for the next order; the basket clears it when it goes straight to the order form.
     */
    public static String comment;

    private TextView backView;
    private TextView tipView;
    private EditText commentEdit;
    private Button confirmButton;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_comment);
        backView = (TextView) findViewById(R.id.bak);
        tipView = (TextView) findViewById(R.id.login_tip);
        commentEdit = (EditText) findViewById(R.id.comment_et);
        confirmButton = (Button) findViewById(R.id.order);
    }

    @Override
    protected void setupViews() {
        // Requires AppState.storeInfo to be loaded before this screen opens, as it is read here
        // without a check.
        tipView.setText(getString(R.string.order_comment_tip, AppState.storeInfo.getBusinessBeginTime(), AppState.storeInfo.getBusinessEndTime()));
        // A comment confirmed earlier is shown again, so reopening the screen continues with it.
        if (comment != null) {
            commentEdit.setText(comment);
        }
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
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
            case R.id.bak:
                // Back leaves the stored comment untouched and sets no result.
                closeActivity(0);
                break;
            case R.id.order:
                // Saved even when empty, which replaces an earlier comment with an empty string.
                comment = commentEdit.getText().toString();
                setResult(21123);
                closeActivity(0);
                break;
        }
    }
}

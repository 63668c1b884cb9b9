/*
 * Tells the user the store's business hours, read from AppState.storeInfo. On confirm it returns
 * RESULT_OK to the caller and closes.
 */
package cn.valririo.www.modules.main;

import android.view.View;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * 非营业时间提示：显示营业时间，确认后回到调用者（它按请求码11155进入门店）。
 */
public class ActivityTimeWarning extends BaseActivity implements View.OnClickListener {

    private TextView messageView;
    private TextView confirmView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_time_warning);
        messageView = (TextView) findViewById(R.id.message_tv);
        confirmView = (TextView) findViewById(R.id.confirm_tv);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        // Without store info the message keeps the layout's own text instead of reading from a
        // null store.
        if (AppState.storeInfo != null) {
            messageView.setText(getString(R.string.time_warning_hours, AppState.storeInfo.getBusinessBeginTime(), AppState.storeInfo.getBusinessEndTime()));
        }
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view has this listener, so any click here counts as confirmation;
        // backing out sets no result in this class.
        setResult(RESULT_OK);
        closeActivity(0);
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
}

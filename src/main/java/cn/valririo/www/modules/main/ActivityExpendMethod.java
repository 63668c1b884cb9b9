/*
 * Offers three choices as text views and reports the pick to the caller through the activity
 * result code, then closes. Pressing back instead records 11138 and leaves the rest of the back
 * handling to the superclass.
 */
package cn.valririo.www.modules.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * 选择消费方式：外送（11135）、店内扫码（11155）、预约（11195）；返回键关闭门店（11138）。
 * 调用者按结果设置AppState.expendMethod。
 */
public class ActivityExpendMethod extends BaseActivity implements View.OnClickListener {

    private TextView deliveryView;
    private TextView inStoreView;
    private TextView reservationView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_expend_method);
        deliveryView = (TextView) findViewById(R.id.delivery_tv);
        inStoreView = (TextView) findViewById(R.id.in_store_tv);
        reservationView = (TextView) findViewById(R.id.reservation_tv);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupViews() {
        deliveryView.setOnClickListener(this);
        inStoreView.setOnClickListener(this);
        reservationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three choice views carry this listener; whichever one was tapped, closeActivity
        // runs after the switch.
        switch (v.getId()) {
            case R.id.delivery_tv:
                setResult(11135);
                break;
            case R.id.in_store_tv:
                setResult(11155);
                break;
            case R.id.reservation_tv:
                setResult(11195);
                break;
        }
        // Runs after setResult so the chosen code is already set when the screen finishes.
        closeActivity(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets a result; the super call still runs for every key, so back closes
        // the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(11138);
        }
        return super.onKeyDown(keyCode, event);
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

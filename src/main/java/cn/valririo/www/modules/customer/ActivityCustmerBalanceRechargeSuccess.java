/*
 * Result screen after a top-up: it reads the amount from the intent once in initData, shows it
 * after the currency symbol, and closes on either the back text or the finish button.
 */
package cn.valririo.www.modules.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * Shows the amount a balance top-up added. The checkout passes it as "recharge_money"; the callers
 * in this package put it under their own key, read here under the same key.
 */
public class ActivityCustmerBalanceRechargeSuccess extends BaseActivity implements View.OnClickListener {

    private String rechargeMoney;

    private TextView backButton;
    private TextView moneyText;
    private Button finishButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_recharge_success);
        backButton = (TextView) findViewById(R.id.back_tv);
        moneyText = (TextView) findViewById(R.id.recharge_money_tv);
        finishButton = (Button) findViewById(R.id.finish_bn);
    }

    @Override
    protected void initData() {
        rechargeMoney = getIntent().getStringExtra("recharge_money");
        // The second key is tried only when the checkout's key is absent.
        if (rechargeMoney == null) {
            rechargeMoney = getIntent().getStringExtra("");
        }
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // A missing amount leaves just the currency symbol; the text is shown as passed, with no
        // number formatting.
        moneyText.setText(AppState.currencySymbol + (rechargeMoney == null ? "" : rechargeMoney));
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
        // Both registered views land here and close the screen; no result is set.
        closeActivity(0);
    }
}

/*
 * Lets the customer top up their balance by tapping one of the amount views inside amount_ll. The
 * tapped view's tag string becomes a BigDecimal that DataRequester sends, with the store account
 * and the current customer, to create a recharge order. Replies go to
 * BalanceRechargeSelectHandler. It is built in initData before the requester so that the requester
 * is constructed with it. startAlipay later runs the payment on a worker thread.
 */
package cn.valririo.www.modules.customer;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.util.DecimalUtils;

/**
 * Balance top-up by picking one of the listed amounts (each option's tag holds its amount). The
 * Alipay order string is fetched (12162/12163/12164), paid by BalanceRechargePayRunnable, and
 * BalanceRechargeSelectHandler opens the success screen.
 */
public class ZbakActivityCustomerBalanceRechargeSelect extends BaseActivity implements View.OnClickListener {

    /** The Alipay order string of the top-up. */
    String orderInfo;

    /**
     * Handed to DataRequester in initData, so every reply of createRechargeOrder is delivered to
     * this handler.
     */
    Handler handler;
    private DataRequester requester;

    private TextView backButton;
    private ViewGroup amountLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_recharge_select);
        backButton = (TextView) findViewById(R.id.back_tv);
        amountLayout = (ViewGroup) findViewById(R.id.amount_ll);
    }

    @Override
    protected void initData() {
        handler = new BalanceRechargeSelectHandler(this, activity);
        requester = new DataRequester(handler);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        // Every direct child of amount_ll gets the same listener, so a new option needs only a
        // child view whose tag holds its amount.
        for (int i = 0; i < amountLayout.getChildCount(); i++) {
            amountLayout.getChildAt(i).setOnClickListener(this);
        }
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
        // Checked first because the back view is no amount option and has no amount tag to parse.
        if (v.getId() == R.id.back_tv) {
            closeActivity(0);
            return;
        }
        // The option's tag string, for example "50", is parsed into the amount with ZERO given as
        // the default value.
        BigDecimal amount = DecimalUtils.parse((String) v.getTag(), BigDecimal.ZERO);
        requester.createRechargeOrder(
                AppState.storeInfo.getStoreAccount(),
                amount,
                AppState.customerInfo.getCustomer()
        );
    }

    /**
     * Pays orderInfo off the main thread; the result comes back as msg 1.
     */
    void startAlipay() {
        new Thread(new BalanceRechargePayRunnable(this)).start();
    }
}

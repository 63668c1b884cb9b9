/*
 * Member screen that first draws the member cached in AppState, then asks its handler to fetch the
 * member again. Clicks either go to the requester (the pay-auth toggle) or open dialogs whose
 * buttons are handled by listener classes that receive this screen. Those classes and
 * CustomerCenterHandler work on the package-visible fields customerModel, orderInfo, handler,
 * requester and payAuthSwitch, and refreshCustomerView redraws everything from customerModel
 * whenever it is called.
 */
package cn.valririo.www.modules.customer;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;

/**
 * The logged-in member: data fetched again from the server on open (msg 1100), the pay-auth
 * switch, a balance top-up through Alipay and "forget this member". CustomerCenterHandler takes
 * the replies.
 */
public class ActivityCustomerCenter extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the member held in AppState.customerInfo; refreshCustomerView reads only this
     * field.
     */
    CustomerResponseModel customerModel;

    /** The Alipay order string of the top-up, paid by AlipayPayRunnable. */
    String orderInfo;

    Handler handler;
    DataRequester requester;

    View payAuthSwitch;
    private TextView backButton;
    private TextView nameText;
    private TextView telText;
    private TextView numberText;
    private TextView categoryText;
    private TextView balanceText;
    private TextView pointText;
    private TextView couponText;
    private Button rechargeButton;
    private Button deleteButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_center);
        backButton = (TextView) findViewById(R.id.back_tv);
        nameText = (TextView) findViewById(R.id.name_tv);
        telText = (TextView) findViewById(R.id.tel_tv);
        numberText = (TextView) findViewById(R.id.customer_number_tv);
        categoryText = (TextView) findViewById(R.id.customer_category_tv);
        balanceText = (TextView) findViewById(R.id.balance_tv);
        pointText = (TextView) findViewById(R.id.point_tv);
        couponText = (TextView) findViewById(R.id.coupon_count_tv);
        payAuthSwitch = findViewById(R.id.pay_auth_switch);
        rechargeButton = (Button) findViewById(R.id.recharge_bn);
        deleteButton = (Button) findViewById(R.id.delete_customer_bn);
    }

    @Override
    protected void initData() {
        customerModel = AppState.customerInfo.getCustomer();
        // Declared as a plain Handler, so what message 1100 does is decided in
        // CustomerCenterHandler.
        handler = new CustomerCenterHandler(this, activity);
        requester = new DataRequester(handler);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        payAuthSwitch.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // The cached data is drawn at once, so the screen is filled while the fetch runs.
        refreshCustomerView();
        // The message is only queued, so the fetch starts after onCreate has returned, not inside
        // it.
        handler.sendEmptyMessage(1100);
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

    /**
     * Shows customerModel.
     */
    void refreshCustomerView() {
        nameText.setText(customerModel.getName());
        telText.setText(customerModel.getTel());
        numberText.setText(customerModel.getCustomerNumber());
        categoryText.setText(customerModel.getCustomerCategoryName());
        // A null balance shows 0.00; HALF_UP at two places turns 12.345 into 12.35 and 7 into
        // 7.00.
        BigDecimal money = customerModel.getMoney() == null ? BigDecimal.ZERO : customerModel.getMoney();
        balanceText.setText(AppState.currencySymbol + money.setScale(2, BigDecimal.ROUND_HALF_UP));
        BigDecimal point = customerModel.getPoint() == null ? BigDecimal.ZERO : customerModel.getPoint();
        // A null point value shows 0, and toPlainString keeps large or small values out of
        // scientific form.
        pointText.setText(point.toPlainString());
        couponText.setText(String.valueOf(customerModel.getPromotionCouponCodeCount()));
        // The switch is a plain view whose background shows the state: check_on when pay-auth is
        // required, otherwise check_off.
        payAuthSwitch.setBackgroundResource(customerModel.getRequirePayAuth() ? R.drawable.check_on : R.drawable.check_off);
    }

    /**
     * Pays orderInfo off the main thread; the result comes back as msg 1.
     */
    void startAlipay() {
        // Each call starts a new thread, and orderInfo must already hold the order string when it
        // does.
        new Thread(new AlipayPayRunnable(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                closeActivity(0);
                break;

            // Turns pay-auth the other way; reply 11150 says how it stands.
            case R.id.pay_auth_switch:
                requester.setPayAuth(AppState.storeInfo.getStoreAccount(), customerModel, !customerModel.getRequirePayAuth());
                break;

            case R.id.recharge_bn:
                // The button listeners are set after show, as BaseDialog asks; both listeners get
                // the dialog instance.
                ConfirmDialog confirmDialog = ConfirmDialog.create(context);
                confirmDialog.show();
                confirmDialog.getConfirmButton().setOnClickListener(new RechargeConfirmClickListener(this, confirmDialog));
                confirmDialog.getCancelButton().setOnClickListener(new DialogCancelClickListener(this, confirmDialog));
                break;

            case R.id.delete_customer_bn:
                // Deleting asks first: only the confirm listener acts, while the cancel listener
                // gets the dialog.
                BaseDialog dialog = BaseDialog.create(context);
                dialog.show();
                dialog.setContent(getString(R.string.customer_delete_confirm));
                dialog.getConfirmButton().setOnClickListener(new DeleteCustomerClickListener(this));
                dialog.getCancelButton().setOnClickListener(new PopupCancelClickListener(this, dialog));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from setting the payment password: fetch the member again.
        if (requestCode == 9870) {
            handler.sendEmptyMessage(1100);
        }
    }
}

/*
 * Dispatches asynchronous results for the order checkout screen by msg.what. Order replies send
 * alipay orders to the Alipay screen and finish checkout for other pay methods. Pay-auth replies
 * set the customer's pay-auth flag or open the password screen. Balance queries fill the status
 * text. For a recharge, MSG_RECHARGE_ORDER stores payUrl before runInBackground; AlipayPayRunnable
 * reads that field and posts the SDK result back as what 1, and a success status opens the
 * recharge success screen. Loading messages show the progress dialog, and most reply and error
 * cases hide it again.
 */
package cn.valririo.www.modules.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.log.Logger;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.http.OrderSubmitter;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.SdkOrderInfo;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.WeakActivityHandler;
import cn.valririo.www.modules.customer.ActivityCustmerBalanceRechargeSuccess;
import cn.valririo.www.modules.customer.ZbakActivityCustomerPassword;

import java.math.BigDecimal;

class OrderHandler extends WeakActivityHandler {

    final ActivityCheckoutOrder activity;

    OrderHandler(ActivityCheckoutOrder activity, Activity target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stops when the activity is gone or finishing, or activityRef.get() is null, so late
        // replies neither start screens nor touch views.
        if (this.activity.activity == null || this.activity.activity.isFinishing() || activityRef.get() == null) {
            return;
        }
        Intent intent;
        switch (msg.what) {
            case 1:
                // Result of the Alipay SDK payment
                com.alipay.sdk.a_2 payResult = new com.alipay.sdk.a_2((String) msg.obj);
                // memo is only used on success, where parseTotalFee turns it into the
                // recharge_money extra for the success screen.
                String memo = payResult.b();
                String resultStatus = payResult.a();
                // Status "9000" leads to the success screen and "8000" only to a still-confirming
                // toast; any other value, null included, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    this.activity.showToast(this.activity.getString(R.string.pay_success));
                    intent = new Intent(this.activity, ActivityCustmerBalanceRechargeSuccess.class);
                    intent.putExtra("recharge_money", this.activity.parseTotalFee(memo));
                    intent.putExtra("from_type", 2);
                    this.activity.startActivity(intent);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    this.activity.showToast(this.activity.getString(R.string.pay_confirming));
                } else {
                    this.activity.showToast(this.activity.getString(R.string.pay_failed));
                }
                break;
            case OrderSubmitter.MSG_ORDER:
                this.activity.hideLoading();
                SdkOrderInfo orderInfo = (SdkOrderInfo) msg.obj;
                if (orderInfo == null) {
                    Toast.makeText(this.activity.activity, R.string.pay_info_error, Toast.LENGTH_SHORT).show();
                } else if (orderInfo.getPayMethor().equals("alipay")) {
                    // Reached only when the pay method equals "alipay" (getPayMethor must be
                    // non-null for that check); both URLs must be non-null and non-empty before
                    // the order goes to the Alipay screen.
                    String onlinePaymentUrl = orderInfo.getOnlinePaymentUrl();
                    String completeUrl = orderInfo.getCompleteUrl();
                    if (onlinePaymentUrl == null || onlinePaymentUrl.equals("") || completeUrl == null || completeUrl.equals("")) {
                        Toast.makeText(this.activity.activity, R.string.pay_info_error, Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this.activity.activity, ActivityCheckoutAliPay.class);
                        intent.putExtra("sdkOrderInfo", orderInfo);
                        // The order travels as the sdkOrderInfo extra, and the Alipay screen's
                        // result returns to the activity under request code 1112255.
                        this.activity.startActivityForResult(intent, 1112255);
                    }
                } else {
                    // Any pay method other than alipay completes the checkout at once with the
                    // returned order.
                    this.activity.finishCheckout(orderInfo);
                }
                break;
            case OrderSubmitter.MSG_ORDER_ERROR:
                this.activity.hideLoading();
                String reason = (String) msg.obj;
                // This one exact reason text is replaced by a fixed alternative before the toast;
                // all other reasons are shown unchanged.
                if (reason.equals("会员号不正确")) {
                    reason = "登陆的会员已被删除或禁用";
                }
                Toast.makeText(this.activity, reason, Toast.LENGTH_SHORT).show();
                // Every order error discards the stored password, whatever the reason was.
                this.activity.password = null;
                break;
            case OrderSubmitter.MSG_ORDER_LOADING:
                // Hides the soft keyboard before showing the loading dialog, and only when some
                // view has focus, because its window token is needed.
                if (this.activity.getCurrentFocus() != null) {
                    ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
                }
                this.activity.showLoading(this.activity.getString(R.string.please_wait));
                break;
            case OrderSubmitter.MSG_PAY_AUTH:
                this.activity.hideLoading();
                // arg1 0 turns pay auth off. Otherwise, arg2 0 opens the password screen under
                // request 9870 and leaves the flag as it was, and any other arg2 turns pay auth
                // on. The customer cache is notified in all three cases.
                if (msg.arg1 == 0) {
                    AppState.customerInfo.getCustomer().setRequirePayAuth(false);
                } else if (msg.arg2 == 0) {
                    intent = new Intent(this.activity, ZbakActivityCustomerPassword.class);
                    this.activity.startActivityForResult(intent, 9870);
                } else {
                    AppState.customerInfo.getCustomer().setRequirePayAuth(true);
                }
                CustomerCache.notifyCustomerChanged();
                break;
            case OrderSubmitter.MSG_PAY_AUTH_ERROR:
                this.activity.hideLoading();
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case OrderSubmitter.MSG_PAY_AUTH_LOADING:
                this.activity.showLoading(this.activity.getString(R.string.please_wait));
                this.activity.setupViews();
                break;
            case 814789:
                // The balance is queried only when both store info and the activity's customer are
                // known. Either way the progress bar shows and the status text is hidden until
                // MSG_CUSTOMER fills it.
                if (!(AppState.storeInfo == null || this.activity.customer == null)) {
                    this.activity.dataRequester.queryCustomer(AppState.storeInfo.getStoreAccount(), this.activity.customer);
                }
                this.activity.progressBar.setVisibility(View.VISIBLE);
                this.activity.statusText.setText(AppState.currencySymbol);
                this.activity.statusText.setVisibility(View.INVISIBLE);
                break;
            case 1261:
                this.activity.hideLoading();
                this.activity.showDialog(BaseActivity.DIALOG_NET_ERROR);
                break;
            case OrderSubmitter.MSG_ORDER_CHECKED:
                this.activity.hideLoading();
                // arg1 0 shows the pay_failed toast and 1 finishes checkout with the order in obj;
                // any other arg1 only hides loading.
                if (msg.arg1 == 0) {
                    Toast.makeText(this.activity.activity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                } else if (msg.arg1 == 1) {
                    this.activity.finishCheckout((SdkOrderInfo) msg.obj);
                }
                break;
            case OrderSubmitter.MSG_ORDER_CHECK_ERROR:
                this.activity.hideLoading();
                Toast.makeText(this.activity.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case OrderSubmitter.MSG_ORDER_CHECK_LOADING:
                this.activity.showLoading(this.activity.getString(R.string.pay_confirming));
                break;
            case DataRequester.MSG_CUSTOMER:
                CustomerResponseModel customer = (CustomerResponseModel) msg.obj;
                this.activity.progressBar.setVisibility(View.INVISIBLE);
                // Shows the balance rounded half-up to two places after the currency symbol, e.g.
                // 8.005 becomes 8.01.
                this.activity.statusText.setText(new StringBuilder().append(AppState.currencySymbol).append(customer.getMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString()).toString());
                this.activity.statusText.setVisibility(View.VISIBLE);
                break;
            case DataRequester.MSG_CUSTOMER_ERROR:
                this.activity.hideLoading();
                // The error text in obj is not shown here; a fixed balance-query message is used
                // instead.
                this.activity.showToast(this.activity.getString(R.string.query_balance_failed));
                break;
            case DataRequester.MSG_RECHARGE_LOADING:
                this.activity.showLoading(this.activity.getString(R.string.creating_pay_order));
                break;
            case DataRequester.MSG_RECHARGE_ORDER:
                // payUrl must be set before runInBackground, since AlipayPayRunnable reads
                // activity.payUrl when it runs.
                this.activity.payUrl = (String) msg.obj;
                Logger.log(new StringBuilder().append("").append(this.activity.payUrl).toString());
                this.activity.runInBackground();
                this.activity.hideLoading();
                break;
            case DataRequester.MSG_RECHARGE_ERROR:
                // Unlike the other error cases, obj is converted with toString instead of being
                // cast to String.
                this.activity.showToast(msg.obj.toString());
                this.activity.hideLoading();
                break;
            default:
                break;
        }
    }
}

/*
 * Main-thread handler for the customer center, fed by DataRequester codes and by Alipay results.
 * The pay-auth messages update both the customer model and the switch image, and can open the
 * password screen. The customer query replaces the screen's model and the AppState copy, then
 * refreshes the view. The order messages store orderInfo and start Alipay. Message 1 turns the
 * payment result into a toast and, when the status matches, opens the recharge success screen. No
 * message is handled once the activity is finishing or its weak reference is cleared.
 */
package cn.valririo.www.modules.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.modules.checkout.ActivityCheckoutOrder;
import cn.valririo.www.modules.common.WeakActivityHandler;

import com.alipay.sdk.a_2;

final class CustomerCenterHandler extends WeakActivityHandler {
    final ActivityCustomerCenter center;

    CustomerCenterHandler(ActivityCustomerCenter center, Activity host) {

        super(host);

        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {

        // Drops messages that arrive after the center has closed, so no view or activity call is
        // made on a dead screen.
        if (center.activity == null || center.activity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {

            //设置免密支付成功
            case DataRequester.MSG_PAY_AUTH:
                center.hideLoading();
                // An arg1 of 0 means pay auth is now off, so the model flag and the switch image
                // are both set to off. Any other value sets both to on.
                if (msg.arg1 == 0) {
                    center.customerModel.setRequirePayAuth(false);
                    center.payAuthSwitch.setBackgroundResource(R.drawable.check_off);
                } else {

                    center.customerModel.setRequirePayAuth(true);

                    center.payAuthSwitch.setBackgroundResource(R.drawable.check_on);

                    //客户没有密码则设置密码
                    if (msg.arg2 == 0) {

                        Intent intent = new Intent(center.activity, ZbakActivityCustomerPassword.class);
                        center.startActivityForResult(intent, 9870);
                    }
                }
                break;

            //设置免密支付失败
            case DataRequester.MSG_PAY_AUTH_ERROR:
                center.hideLoading();
                Toast.makeText(center.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            //查询会员成功
            case DataRequester.MSG_CUSTOMER:
                center.hideLoading();
                CustomerResponseModel customer = (CustomerResponseModel) msg.obj;
                // The same response object is placed in both the screen's model and AppState
                // before refreshCustomerView runs, so the view and other screens read one copy.
                center.customerModel = customer;
                AppState.customerInfo.setCustomer(customer);
                AppState.customerInfo.setIsRegisted(true);
                center.refreshCustomerView();
                break;

            case DataRequester.MSG_CUSTOMER_ERROR:
                center.hideLoading();
                center.showToast(center.getString(R.string.query_member_failed));
                break;

            //查询储存账户成功
            case 1100:
                // Both the store and the current customer are passed to queryCustomer, so the
                // re-query is skipped if either is missing.
                if (AppState.storeInfo != null && center.customerModel != null) {
                    center.requester.queryCustomer(
                            AppState.storeInfo.getStoreAccount(),
                            center.customerModel
                    );
                }
                break;

            case 12162:
                center.showLoading(center.getString(2131427591));
                break;

            case 12163:
                // This must be set before startAlipay, because AlipayPayRunnable reads
                // center.orderInfo when it runs.
                center.orderInfo = (String) msg.obj;
                Logger.log("" + center.orderInfo);

                center.startAlipay();
                center.hideLoading();
                break;

            case 12164:
                center.showToast(msg.obj.toString());
                center.hideLoading();

                break;

            // 1261 is the same network-failure code that PasswordSearchCallback sends. Here it
            // clears the spinner before showing the net error view.
            case 1261:
                Logger.log("");
                center.hideLoading();
                center.showNetError();
                break;

            // Both loading codes share one spinner with the same text.
            case DataRequester.MSG_PAY_AUTH_LOADING:
            case DataRequester.MSG_CUSTOMER_LOADING:
                center.showLoading(center.getString(R.string.processing));
                break;

            case 1:
                // The PayTask string from message 1 is wrapped in a_2. b() feeds parseTotalFee,
                // and a() is the status that is compared.
                a_2 payResult = new a_2((String) msg.obj);
                String resultInfo = payResult.b();
                String resultStatus = payResult.a();

                // 充值成功，打开充值成功页面
                if (TextUtils.equals(resultStatus, "")) {
                    center.showToast(center.getString(2131427595));

                    Intent intent = new Intent(center, ActivityCustmerBalanceRechargeSuccess.class);

                    intent.putExtra("", ActivityCheckoutOrder.parseTotalFee(resultInfo));
                    intent.putExtra("", 1);

                    // Unlike the recharge select screen, the center stays open under the success
                    // screen.
                    center.startActivity(intent);

                } else {
                    if (TextUtils.equals(resultStatus, "")) {
                        center.showToast(center.getString(2131427593));
                    } else {
                        center.showToast(center.getString(2131427594));
                    }
                }
                break;

            default:
                break;
        }
    }
}

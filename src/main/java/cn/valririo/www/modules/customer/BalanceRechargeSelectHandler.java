/*
 * Main-thread message handler for the balance recharge screen. Message 12162 shows the loading
 * view. Message 12163 stores the order string and launches Alipay. Message 12164 toasts the error
 * text. Message 1 carries the Alipay result back, opening the recharge success screen and closing
 * this one when the status matches. Any message that arrives after the screen is finishing, or
 * after its weak reference is cleared, is dropped.
 */
package cn.valririo.www.modules.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.checkout.ActivityCheckoutOrder;
import cn.valririo.www.modules.common.WeakActivityHandler;

import com.alipay.sdk.a_2;

final class BalanceRechargeSelectHandler extends WeakActivityHandler {

    final ZbakActivityCustomerBalanceRechargeSelect activity;

    BalanceRechargeSelectHandler(ZbakActivityCustomerBalanceRechargeSelect activity, Activity host) {
        super(host);

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Network and payment threads can post after the screen has closed, so this check stops
        // any later UI call from reaching a finishing or collected activity.
        if (activity.activity == null || activity.activity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // The raw string that PayTask returned is wrapped in a_2. Its b() value becomes
                // the info passed to parseTotalFee, and its a() value is the status that is
                // compared.
                a_2 payResult = new a_2((String) msg.obj);
                String resultInfo = payResult.b();
                String resultStatus = payResult.a();

                // 充值成功，打开充值成功页面并关闭当前页面
                if (TextUtils.equals(resultStatus, "")) {

                    Toast.makeText(activity, "", 0).show();
                    Intent intent = new Intent(activity, ActivityCustmerBalanceRechargeSuccess.class);

                    intent.putExtra("", ActivityCheckoutOrder.parseTotalFee(resultInfo));
                    activity.startActivity(intent);
                    activity.closeActivity(0);

                } else {
                    if (TextUtils.equals(resultStatus, "")) {
                        Toast.makeText(activity, "", 0).show();

                    } else {
                        Toast.makeText(activity, "", 0).show();
                    }
                }

                break;

            //获取web订单 成功
            case 12163:
                // Stored before startAlipay because BalanceRechargePayRunnable reads
                // activity.orderInfo when it runs.
                activity.orderInfo = (String) msg.obj;
                Logger.log("" + activity.orderInfo);

                activity.startAlipay();
                activity.hideLoading();
                break;

            //获取web订单 失败
            case 12164:
                Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                activity.hideLoading();
                break;

            case 12162:
                activity.showLoading("");
                break;

            default:
                break;

        }
    }
}

/*
 * Pays the recharge screen's orderInfo through an Alipay PayTask and posts the raw result string
 * to that screen's handler as message 1. orderInfo is read only when run executes, so it must be
 * set before the thread starts.
 */
package cn.valririo.www.modules.customer;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class BalanceRechargePayRunnable implements Runnable {

    final ZbakActivityCustomerBalanceRechargeSelect activity;

    BalanceRechargePayRunnable(ZbakActivityCustomerBalanceRechargeSelect activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(activity.orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}

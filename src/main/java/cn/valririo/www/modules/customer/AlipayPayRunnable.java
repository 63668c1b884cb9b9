/*
 * Runs an Alipay PayTask for the customer center's orderInfo on whatever thread starts this
 * runnable, then posts the raw result string to the center's handler as a message with what 1.
 */
package cn.valririo.www.modules.customer;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayRunnable implements Runnable {
    final ActivityCustomerCenter center;

    AlipayPayRunnable(ActivityCustomerCenter activityCustomerCenter) {
        this.center = activityCustomerCenter;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(center);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(center.orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;

        center.handler.sendMessage(msg);
    }
}

/*
 * Broadcast receiver for incoming SMS on the login screen. It turns each PDU in the intent extras
 * into an SmsMessage and, for messages with a sender address, passes the body to the login
 * screen's extractVerifyCode. The extracted code is only checked for being non-empty.
 */
package cn.valririo.www.modules.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import cn.valririo.www.log.Logger;

final class SmsReceiver extends BroadcastReceiver {
    final ActivityCustomerRegistAndLogin login;

    SmsReceiver(ActivityCustomerRegistAndLogin login) {

        this.login = login;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.log("");

        Bundle bundle = intent.getExtras();

        Object[] pdus = (Object[]) bundle.get("");
        // When the extras hold no PDU array, the broadcast is ignored.
        if (pdus == null) {
            return;
        }

        for (Object pdu : pdus) {

            Logger.log("");

            // Each PDU is cast to byte[] and decoded with the single-argument createFromPdu.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);

            String body = sms.getMessageBody();
            // 短信内容含验证码，不写入日志
            Logger.log("");
            String smsTel = sms.getOriginatingAddress();

            Logger.log("");
            // Messages without an originating address are skipped before any extraction.
            if (!TextUtils.isEmpty(smsTel)) {
                String code = login.extractVerifyCode(body);

                if (!TextUtils.isEmpty(code)) {
                    Logger.log("");
                }
            }
        }
    }
}

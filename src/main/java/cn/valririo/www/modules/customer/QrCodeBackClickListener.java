/*
 * Back button handler for the customer QR code screen. A click closes that screen through
 * closeActivity(0).
 */
package cn.valririo.www.modules.customer;

import android.view.View;

final class QrCodeBackClickListener implements android.view.View.OnClickListener {
    final ActivityCustomerQrCode activity;

    QrCodeBackClickListener(ActivityCustomerQrCode activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        activity.closeActivity(0);
    }
}

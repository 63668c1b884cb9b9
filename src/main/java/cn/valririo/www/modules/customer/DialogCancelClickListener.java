/*
 * Cancel button handler for a ConfirmDialog on the customer center. A click only dismisses the
 * dialog, sending no request and leaving the center's state unchanged.
 */
package cn.valririo.www.modules.customer;

import android.view.View;

import cn.valririo.www.modules.common.dialog.ConfirmDialog;

final class DialogCancelClickListener implements android.view.View.OnClickListener {

    final ActivityCustomerCenter center;
    final ConfirmDialog dialog;

    DialogCancelClickListener(ActivityCustomerCenter activityCustomerCenter, ConfirmDialog confirmDialog) {

        this.center = activityCustomerCenter;
        this.dialog = confirmDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

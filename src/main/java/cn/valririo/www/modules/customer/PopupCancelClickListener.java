/*
 * Cancel handler for a BaseDialog popup on the customer center. A click just dismisses the dialog
 * and changes nothing else.
 */
package cn.valririo.www.modules.customer;

import android.view.View;

import cn.valririo.www.modules.common.dialog.BaseDialog;

final class PopupCancelClickListener implements android.view.View.OnClickListener {

    final ActivityCustomerCenter center;
    final BaseDialog dialog;

    PopupCancelClickListener(ActivityCustomerCenter activityCustomerCenter, BaseDialog baseDialog) {

        this.center = activityCustomerCenter;
        this.dialog = baseDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

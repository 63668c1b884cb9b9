/*
 * Confirm handler for the recharge amount dialog. It parses the typed amount and, only when it is
 * positive, asks the center's requester to create a recharge order for the current store and
 * customer, then dismisses the dialog.
 */
package cn.valririo.www.modules.customer;

import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.util.DecimalUtils;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;

import java.math.BigDecimal;

final class RechargeConfirmClickListener implements android.view.View.OnClickListener {
    final ActivityCustomerCenter center;
    final ConfirmDialog dialog;

    RechargeConfirmClickListener(ActivityCustomerCenter activityCustomerCenter, ConfirmDialog confirmDialog) {

        this.center = activityCustomerCenter;
        this.dialog = confirmDialog;
    }

    public void onClick(View view) {

        String quantityStr = dialog.getInput().getText().toString();

        // BigDecimal.ZERO is the fallback value.
        BigDecimal quantity = DecimalUtils.parse(quantityStr, BigDecimal.ZERO);

        // Only values above zero send an order, so input such as 0 or -5 keeps the dialog open and
        // shows a toast instead.
        if (quantity.compareTo(BigDecimal.ZERO) > 0) {
            // Needs AppState.storeInfo and AppState.customerInfo to be non-null, since both are
            // dereferenced here.
            center.requester.createRechargeOrder(
                    AppState.storeInfo.getStoreAccount(),
                    quantity,
                    AppState.customerInfo.getCustomer()
            );

            dialog.dismiss();
        } else {
            center.showToast(center.getString(2131427605));
        }
    }
}

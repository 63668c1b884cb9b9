/*
 * Confirm-button listener for the recharge amount dialog. It parses the typed amount and, if it is
 * above zero, asks for a recharge order for the current store account and customer, then closes
 * the dialog.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;
import cn.valririo.www.util.DecimalUtils;

import java.math.BigDecimal;

class OrderPayListener implements View.OnClickListener
{
	final ActivityCheckoutOrder activity;
	final ConfirmDialog dialog;
	
	OrderPayListener(ActivityCheckoutOrder activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// Zero is the fallback value passed to parse; any amount not above zero, such as 0 or -5,
		// shows the amount_invalid toast and keeps the dialog open.
		BigDecimal amount = DecimalUtils.parse(this.dialog.getInput().getText().toString(), BigDecimal.ZERO);
		if (amount.compareTo(BigDecimal.ZERO) > 0)
		{
			this.activity.dataRequester.createRechargeOrder(AppState.storeInfo.getStoreAccount(), amount, AppState.customerInfo.getCustomer());
			this.dialog.dismiss();
			return;
		}
		this.activity.showToast(this.activity.getString(R.string.amount_invalid));
	}
}

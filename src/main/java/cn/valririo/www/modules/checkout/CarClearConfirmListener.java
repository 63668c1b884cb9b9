/*
 * Clears the cart when the confirm button is pressed: it dismisses the dialog, empties the shared
 * calculator's items, zeroes the main cart total, recalculates and closes the activity.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.main.ActivityMain;

import java.math.BigDecimal;

class CarClearConfirmListener implements View.OnClickListener
{
	final ActivityCheckoutCarNew activity;
	final BaseDialog dialog;
	
	CarClearConfirmListener(ActivityCheckoutCarNew activity, BaseDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		AppState.discountCalculator.getProductItems().clear();
		ActivityMain.cartTotal = BigDecimal.ZERO;
		// Recalculating after the clear keeps the calculator's derived totals in line with the
		// now-empty item list.
		AppState.discountCalculator.calculate();
		this.activity.closeActivity(0);
	}
}

/*
 * When a dialog is cancelled, hides the cart activity's loading indicator so it does not stay on
 * screen.
 */
package cn.valririo.www.modules.checkout;

import android.content.DialogInterface;

class CarDialogCancelListener implements DialogInterface.OnCancelListener
{
	final ActivityCheckoutCarNew activity;
	
	CarDialogCancelListener(ActivityCheckoutCarNew activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		this.activity.hideLoading();
	}
}

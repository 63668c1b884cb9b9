/*
 * Click listener that closes the ConfirmDialog it was built with; pressing the button has no other
 * effect.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;

import cn.valririo.www.modules.common.dialog.ConfirmDialog;

class OrderDialogDismissListener implements View.OnClickListener
{
	final ActivityCheckoutOrder activity;
	final ConfirmDialog dialog;
	
	OrderDialogDismissListener(ActivityCheckoutOrder activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}

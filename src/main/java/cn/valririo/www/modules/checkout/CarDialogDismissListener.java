/*
 * Button click listener whose only action is to dismiss the BaseDialog it was built with.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;

import cn.valririo.www.modules.common.dialog.BaseDialog;

class CarDialogDismissListener implements View.OnClickListener
{
	final ActivityCheckoutCarNew activity;
	final BaseDialog dialog;
	
	CarDialogDismissListener(ActivityCheckoutCarNew activity, BaseDialog dialog)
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

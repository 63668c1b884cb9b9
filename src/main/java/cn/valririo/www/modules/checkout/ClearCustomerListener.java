/*
 * Dialog button listener that forgets the current customer: it saves an empty customer number to
 * the cache and sets the shared customer info to null.
 */
package cn.valririo.www.modules.checkout;

import android.content.DialogInterface;

import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;

class ClearCustomerListener implements DialogInterface.OnClickListener
{
	final ActivityCheckoutCarNew activity;
	
	ClearCustomerListener(ActivityCheckoutCarNew activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		CustomerCache.saveCustomerNumber("");
		AppState.customerInfo = null;
	}
}

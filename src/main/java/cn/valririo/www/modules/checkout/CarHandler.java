/*
 * Handles messages for the cart activity. Code 10 rebuilds the basket list and hides loading. A
 * customer query reply stores the customer in the shared customer info and notifies the cache, and
 * a query error shows its text as a toast.
 */
package cn.valririo.www.modules.checkout;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.modules.common.WeakActivityHandler;

class CarHandler extends WeakActivityHandler
{
	final ActivityCheckoutCarNew activity;
	
	CarHandler(ActivityCheckoutCarNew activity, Activity target)
	{
		super(target);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Drops late messages once the activity is gone or finishing, or once activityRef.get() is
		// null, so no view is touched after teardown.
		if (this.activity.activity == null || this.activity.activity.isFinishing() || (activityRef.get() == null))
		{
			return;
		}
		switch (msg.what)
		{
			case 10:
				// Rebuild the basket list and expand every group
				if (this.activity.basketAdapter != null)
				{
					// The rebuild runs only if an adapter was already set; a new BasketAdapter is
					// built and attached instead of refreshing the old one.
					this.activity.basketAdapter = new BasketAdapter((ActivityCheckoutCarNew)this.activity.activity);
					this.activity.basketListView.setAdapter(this.activity.basketAdapter);
					int i = 0;
					// Expands each group after setAdapter, since a newly set adapter starts with
					// every group collapsed.
					while (i < this.activity.basketAdapter.getGroupCount())
					{
						this.activity.basketListView.expandGroup(i);
						i += 1;
					}
				}
				this.activity.hideLoading();
				break;
			case DataRequester.MSG_CUSTOMER:
				this.activity.hideLoading();
				CustomerResponseModel model = (CustomerResponseModel)msg.obj;
				AppState.customerInfo.setCustomer(model);
				// A customer counts as registered only when the response carries a non-null
				// customer number.
				AppState.customerInfo.setIsRegisted(model.getCustomerNumber() != null);
				CustomerCache.notifyCustomerChanged();
				break;
			case DataRequester.MSG_CUSTOMER_ERROR:
				Toast.makeText(this.activity.activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}

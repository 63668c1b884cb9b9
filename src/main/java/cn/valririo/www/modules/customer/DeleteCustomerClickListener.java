/*
 * Removes the current customer from the cached customer list, clears AppState.customerInfo and
 * closes the center. The cached JSON is decoded into a List<MyCustomer>, the current entry is
 * removed, and the list is encoded and saved again.
 */
package cn.valririo.www.modules.customer;

import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.mo.MyCustomer;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

final class DeleteCustomerClickListener implements View.OnClickListener {

    final ActivityCustomerCenter center;

    DeleteCustomerClickListener(ActivityCustomerCenter activityCustomerCenter) {
        this.center = activityCustomerCenter;
    }

    public void onClick(View v) {
        String myCustsJson = CustomerCache.getMyCustomersJson();

        Type type = new CustomerListTypeToken(this).getType();

        Gson gson = new Gson();
        List<MyCustomer> myCustomers = gson.fromJson(myCustsJson, type);

        // If fromJson gives null, nothing is saved, but the customer is still cleared and the
        // screen still closes.
        if (myCustomers != null) {
            // Removal matches by equals against AppState.customerInfo, so the current value is
            // needed here.
            myCustomers.remove(AppState.customerInfo);

            myCustsJson = gson.toJson(myCustomers);
            CustomerCache.saveMyCustomersJson(myCustsJson);
        }

        // Cleared only after the save, because the removal above needs the current value.
        AppState.customerInfo = null;
        center.closeActivity(0);
    }
}

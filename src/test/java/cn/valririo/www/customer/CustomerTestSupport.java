package cn.valririo.www.customer;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;
import cn.valririo.www.mo.SdkStoreInfo;

/** Shared set-up of the member tests: the stand-in's first store entered, nobody logged in. */
abstract class CustomerTestSupport extends AppTestCase {

    static final String STORE = "xm001";

    @org.junit.Before
    public void enterStore() {
        SdkStoreInfo store = new SdkStoreInfo();
        store.setStoreAccount(STORE);
        AppState.storeInfo = store;
        AppState.customerInfo = null;
    }

    /** Logs in the stand-in's member as the app keeps it: number and phone known, the rest fetched. */
    static void logIn(String customerNumber, String tel) {
        CustomerResponseModel customer = new CustomerResponseModel();
        customer.setCustomerNumber(customerNumber);
        customer.setTel(tel);
        AppState.customerInfo = new MyCustomer(customer, AppState.storeInfo);
        AppState.customerInfo.setIsRegisted(true);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }
}

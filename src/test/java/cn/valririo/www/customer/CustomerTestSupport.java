/*
 * Shared base of the member tests: before each test it enters store `STORE` and clears the
 * logged-in member, and it offers typing and clicking helpers.
 */
package cn.valririo.www.customer;

import android.app.Activity;
import android.widget.EditText;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.SdkStoreInfo;

/** Shared set-up of the member tests: the stand-in's first store entered, nobody logged in. */
abstract class CustomerTestSupport extends AppTestCase {

    static final String STORE = "xm001";

    /**
     * This runs before every test, so a member logged in by an earlier test never carries over
     * through the global `AppState`.
     */
    @org.junit.Before
    public void enterStore() {
        SdkStoreInfo store = new SdkStoreInfo();
        store.setStoreAccount(STORE);
        AppState.storeInfo = store;
        AppState.customerInfo = null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // `settle` runs the work the click posted, so replies and screen updates are done before
        // the caller asserts.
        activity.findViewById(id).performClick();
        settle();
    }
}

/*
 * Reads and writes string values in one private SharedPreferences file, reached through the
 * ManagerApp instance, so every call needs the Application to exist. put writes with commit, which
 * blocks until the value is on disk. The login customer and the point rule are stored as Gson
 * JSON.
 */
package cn.valririo.www.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.valririo.www.app.AppState;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.mo.SdkCustomerPointRule;

/**
 * The app's key/value settings (SharedPreferences).
 */
public class AppPreferences {
    private static final String NAME = "valririo";
    /** The logged-in customer (CustomerResponseModel as JSON). */
    public static final String KEY_LOGIN_CUSTOMER = "loginCustomerCache";
    private static final String KEY_POINT_RULE = "pointRule";

    private static SharedPreferences preferences() {
        // Looked up on each call rather than kept; getInstance is null before ManagerApp.onCreate,
        // so a call made earlier would throw here.
        return ManagerApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public static void saveLoginCustomerCache(String json) {
        put(KEY_LOGIN_CUSTOMER, json);
    }

    /** Keeps the current store's point rule. */
    public static void setPointRule(SdkCustomerPointRule rule) {
        put(KEY_POINT_RULE, new Gson().toJson(rule));
    }

    /** Saves the logged-in customer so it can be restored when the server cannot be reached. */
    public static void saveCurrentCustomer() {
        if (AppState.customerInfo != null) {
            // Stores only the inner CustomerResponseModel, the same form that
            // CustomerCache.saveCustomerNumber reads back.
            saveLoginCustomerCache(new Gson().toJson(AppState.customerInfo.getCustomer()));
        }
    }
}

/*
 * Persists, through AppPreferences, a JSON list of the customers logged in on this device, plus
 * the last checkout name, phone and address as separate strings. saveCustomer reads the stored
 * list, swaps in the current customer, writes the list back and then also stores that customer as
 * the single login customer. saveCustomerNumber edits that login-customer JSON in place. Every
 * call goes through SharedPreferences, so ManagerApp must have been created first.
 */
package cn.valririo.www.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.data.AppPreferences;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;

/**
 * The saved login customer: the customers logged in on this device (one per store), and the
 * name, phone and address last used at checkout.
 */
public class CustomerCache {
    private static final String KEY_MY_CUSTOMERS = "myCustomers";
    private static final String KEY_NAME = "lastName";
    private static final String KEY_TEL = "lastTel";
    private static final String KEY_ADDRESS = "lastAddress";

    public static String getMyCustomersJson() {
        return AppPreferences.getString(KEY_MY_CUSTOMERS, null);
    }

    public static void saveMyCustomersJson(String json) {
        AppPreferences.put(KEY_MY_CUSTOMERS, json);
    }

    /** Saves the current customer (AppState.customerInfo) in place of its earlier copy. */
    public static void saveCustomer() {
        MyCustomer customer = AppState.customerInfo;
        if (customer == null) {
            return;
        }
        Gson gson = new Gson();
        // Gson returns null for a null or empty stored string, which happens before anything is
        // saved; the check below then starts a new list.
        List<MyCustomer> customers = gson.fromJson(getMyCustomersJson(), new TypeToken<List<MyCustomer>>() {
        }.getType());
        if (customers == null) {
            customers = new ArrayList<MyCustomer>();
        }
        // The earlier copy is dropped only when MyCustomer.equals matches it; the current customer
        // is then appended, so the most recently saved one comes last.
        customers.remove(customer);
        customers.add(customer);
        saveMyCustomersJson(gson.toJson(customers));
        // This also refreshes the single login-customer entry, which holds only the inner
        // CustomerResponseModel.
        AppPreferences.saveCurrentCustomer();
    }

    /** The current customer's data changed on the server: the saved copy follows. */
    public static void notifyCustomerChanged() {
        saveCustomer();
    }

    /** Sets the customer number of the saved login customer ("" forgets the membership). */
    public static void saveCustomerNumber(String customerNumber) {
        Gson gson = new Gson();
        // The default "" makes Gson return null when no login customer is saved, and the method
        // then changes nothing.
        CustomerResponseModel customer = gson.fromJson(AppPreferences.getString(AppPreferences.KEY_LOGIN_CUSTOMER, ""), CustomerResponseModel.class);
        if (customer != null) {
            customer.setCustomerNumber(customerNumber);
            AppPreferences.saveLoginCustomerCache(gson.toJson(customer));
        }
    }

    public static String getName() {
        return AppPreferences.getString(KEY_NAME, null);
    }

    public static void saveName(String name) {
        AppPreferences.put(KEY_NAME, name);
    }

    public static String getTel() {
        return AppPreferences.getString(KEY_TEL, null);
    }

    public static void saveTel(String tel) {
        AppPreferences.put(KEY_TEL, tel);
    }

    public static String getAddress() {
        return AppPreferences.getString(KEY_ADDRESS, null);
    }

    public static void saveAddress(String address) {
        AppPreferences.put(KEY_ADDRESS, address);
    }
}

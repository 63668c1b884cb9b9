/*
 * Requests one store's data with loading and error messages, or the data of several stores with no
 * loading message and all errors folded into 1261. Both parse their results into SdkStoreInfo with
 * Gson.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.valririo.www.mo.SdkStoreInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

/**
 * One store's full data, or the data of several.
 */
public class StoreDetailLoader extends Requester {

    public static final int MSG_STORE = 1100;
    public static final int MSG_STORE_ERROR = 1110;
    public static final int MSG_STORE_LOADING = 1120;
    public static final int MSG_STORES = 110120;

    public StoreDetailLoader(Handler handler) {
        super(handler);
    }

    /** 1120 loading; 1100 obj SdkStoreInfo; 1110 obj String error; 1261 no network. */
    public void loadStoreInfo(String storeAccount) {
        send(MSG_STORE_LOADING, null);
        post("/eshop/v1_02/store/info", Requester.body("storeAccount", storeAccount), MSG_STORE_ERROR, "加载店铺信息失败！",
                new Reply() {
                    @Override
                    public void onResult(String result) {
                        // A "null" result parses to null, so 1100 can arrive with a null obj.
                        send(MSG_STORE, gson.fromJson(result, SdkStoreInfo.class));
                    }
                });
    }

    /** The current data of the given stores: 110120 obj List&lt;SdkStoreInfo&gt;; 1261 (also on error). */
    public void loadStoreInfos(List<String> storeAccounts) {
        // The accounts go in as a JSON array. A failed request and a parse error both reach the
        // handler as 1261 with a null obj, because the fallback text is null; a refusal also sends
        // 1261, with the server's message as obj.
        post("/eshop/v1_02/store/list", Requester.body("storeAccounts", new JSONArray(storeAccounts)),
                MSG_NO_NETWORK, null, new Reply() {
                    @Override
                    public void onResult(String result) {
                        List<SdkStoreInfo> stores = gson.fromJson(result, new TypeToken<List<SdkStoreInfo>>() {
                        }.getType());
                        send(MSG_STORES, stores);
                    }
                });
    }
}

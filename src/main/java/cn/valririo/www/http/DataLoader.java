/*
 * Two public loads share one private loadStore, which posts a body to a store endpoint and, on
 * success, sends the answer parsed as SdkStoreInfo. The public methods differ only in path, body
 * and their three message codes, so a screen using both can tell the answers apart by what.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.valririo.www.mo.SdkStoreInfo;

/**
 * Loads a store from the server.
 */
public class DataLoader extends Requester {

    public static final int MSG_STORE = 1100;
    public static final int MSG_STORE_FAILED = 1110;
    public static final int MSG_STORE_ERROR = 12101;
    /**
     * The nearby codes differ from the direct-load codes, so one handler can serve both loads.
     */
    public static final int MSG_NEARBY_STORE = 21100;
    public static final int MSG_NEARBY_STORE_ERROR = 21104;
    public static final int MSG_NEARBY_STORE_FAILED = 21110;

    public DataLoader(Handler handler) {
        super(handler);
    }

    /**
     * The store nearest to the position in the area: 21100 obj SdkStoreInfo; 21104 obj String,
     * the server's refusal; 21110 obj String after failed attempts; 1261 no network.
     */
    public void loadNearbyStore(String areaCode, double longitude, double latitude) {
        loadStore("/eshop/v1_02/store/nearby", Requester.body("areaCode", areaCode, "longitude", longitude, "latitude", latitude),
                MSG_NEARBY_STORE, MSG_NEARBY_STORE_ERROR, MSG_NEARBY_STORE_FAILED);
    }

    /**
     * One store by its account: 1100 obj SdkStoreInfo; 12101 obj String, the server's refusal;
     * 1110 obj String after failed attempts; 1261 no network.
     */
    public void loadStore(String storeAccount) {
        loadStore("/eshop/v1_02/store/info", Requester.body("storeAccount", storeAccount),
                MSG_STORE, MSG_STORE_ERROR, MSG_STORE_FAILED);
    }

    /**
     * okWhat goes with the parsed store. failWhat and the Chinese text, which means loading the
     * store failed, fill post's failure slots, and errorWhat is passed last as the refusal code.
     */
    private void loadStore(String path, org.json.JSONObject body, final int okWhat, final int errorWhat, final int failWhat) {
        post(path, body, failWhat, "加载店铺信息失败！", new Reply() {
            @Override
            public void onResult(String result) {
                // Gson gives null for an empty answer, and obj is then null.
                send(okWhat, gson.fromJson(result, SdkStoreInfo.class));
            }
        }, errorWhat);
    }
}

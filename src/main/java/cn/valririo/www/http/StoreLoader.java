/*
 * Loads store listings by city, by group or by position, and sends each listing to the handler as
 * a message. The area search and the nearby search share areaReply, and both parse an
 * SdkAreaStore. cityName and areaName are state kept between calls: whatever the caller last set
 * goes into every searchNearbyStores body, and a null value is left out.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.valririo.www.mo.SdkAreaStore;
import cn.valririo.www.mo.SdkGroupStore;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Store lists: cities, the branches of a group, nearby areas and stores.
 */
public class StoreLoader extends Requester {

    public static final int MSG_CITIES = 110;
    public static final int MSG_CITIES_ERROR = 111;
    public static final int MSG_CITIES_LOADING = 112;
    public static final int MSG_NEARBY_STORES = 120;
    public static final int MSG_NEARBY_STORES_ERROR = 121;
    public static final int MSG_NEARBY_STORES_LOADING = 122;
    public static final int MSG_AREA = 150;
    public static final int MSG_AREA_ERROR = 151;
    public static final int MSG_GROUP_STORES = 160;
    public static final int MSG_GROUP_STORES_ERROR = 161;

    /** The city or business area the user chose: searchNearbyStores then asks for its stores. */
    public String cityName;
    /**
     * Kept until the caller changes it; when it is null, areaName is left out of the search body.
     */
    public String areaName;

    public StoreLoader(Handler handler) {
        super(handler);
    }

    /** The cities with stores: 112 loading; 110 obj List&lt;String&gt;; 111 obj String error; 1261. */
    public void load() {
        send(MSG_CITIES_LOADING, null);
        // The city list takes no parameters, but an empty JSON object is still sent as the body.
        post("/eshop/v1_02/store/cities", Requester.body(), MSG_CITIES_ERROR, "加载城市列表失败！", new Reply() {
            @Override
            public void onResult(String result) {
                List<String> cities = gson.fromJson(result, new TypeToken<List<String>>() {
                }.getType());
                send(MSG_CITIES, cities);
            }
        });
    }

    /**
     * The branches of the store's group, nearest first: 160 obj List&lt;SdkGroupStore&gt;;
     * 161 obj String error; 1261.
     */
    public void loadStoreGroups(double latitude, double longitude, String storeAccount) {
        // latitude and longitude go into the body as JSON numbers.
        post("/eshop/v1_02/store/groups", Requester.body("latitude", latitude, "longitude", longitude, "storeAccount", storeAccount),
                MSG_GROUP_STORES_ERROR, "加载分店失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        List<SdkGroupStore> stores = gson.fromJson(result, new TypeToken<List<SdkGroupStore>>() {
                        }.getType());
                        send(MSG_GROUP_STORES, stores);
                    }
                });
    }

    /**
     * The business area around the position, its neighbours and its stores: 150 obj
     * SdkAreaStore; 151 obj String error; 1261.
     */
    public void searchNearbyArea(double latitude, double longitude) {
        // Unlike searchNearbyStores, this sends no loading message first.
        post("/eshop/v1_02/store/area", Requester.body("latitude", latitude, "longitude", longitude),
                MSG_AREA_ERROR, "查询商圈失败！", areaReply(MSG_AREA));
    }

    /**
     * The stores of the chosen area or city, else those within range (meters) of the position,
     * from start: 122 loading; 120 obj SdkAreaStore; 121 obj String error; 1261.
     */
    public void searchNearbyStores(double latitude, double longitude, int range, int start) {
        send(MSG_NEARBY_STORES_LOADING, null);
        // range and start are sent even when a city or area is set.
        post("/eshop/v1_02/store/search", Requester.body("latitude", latitude, "longitude", longitude, "range", range, "start", start,
                "cityName", cityName, "areaName", areaName),
                MSG_NEARBY_STORES_ERROR, "查询附近店铺失败！", areaReply(MSG_NEARBY_STORES));
    }

    /**
     * what picks only the success code; each caller passes its own error code and text to post, so
     * the area search and the nearby search stay apart.
     */
    private Reply areaReply(final int what) {
        return new Reply() {
            @Override
            public void onResult(String result) {
                send(what, gson.fromJson(result, SdkAreaStore.class));
            }
        };
    }
}

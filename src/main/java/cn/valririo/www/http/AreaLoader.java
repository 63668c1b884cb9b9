/*
 * Posts a store account to the area-domain endpoint. On success it parses the answer as a list of
 * AreaDomainConfig, hands the list to AppConstants and caches it per store.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.AreaDomainConfig;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * The server domains of a store's areas; they go to AppConstants.setAreaDomainConfigs and are
 * kept in AppState.storeDataCache under "areaDomainConfigs:" + the store's account. No screen
 * hears of the answer.
 */
public class AreaLoader extends Requester {

    public AreaLoader(Handler handler) {
        super(handler);
    }

    public void load(final String storeAccount) {
        // Passes -1 as the failure code and no failure text, where the other loaders pass their
        // own.
        post("/eshop/v1_02/store/areaDomains", Requester.body("storeAccount", storeAccount), -1, null, new Reply() {
            @Override
            public void onResult(String result) {
                List<AreaDomainConfig> configs = gson.fromJson(result, new TypeToken<List<AreaDomainConfig>>() {
                }.getType());
                AppConstants.setAreaDomainConfigs(configs);
                // Created on first use, since AppState leaves this map null.
                if (AppState.storeDataCache == null) {
                    AppState.storeDataCache = new HashMap<String, Object>();
                }
                // Example: account "A1" is stored under "areaDomainConfigs:A1"; a later load for
                // the same store overwrites it.
                AppState.storeDataCache.put("areaDomainConfigs:" + storeAccount, configs);
            }
        });
    }
}

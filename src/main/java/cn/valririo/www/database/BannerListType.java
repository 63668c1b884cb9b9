/*
 * Captures the generic type List<SdkBanner> so Gson can parse stored banner JSON into typed
 * objects.
 */
package cn.valririo.www.database;

import cn.valririo.www.mo.SdkBanner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BannerListType extends TypeToken<List<SdkBanner>>{

    final StoreInfoDao storeInfoDao;

    BannerListType(StoreInfoDao storeInfoDao) {
        this.storeInfoDao = storeInfoDao;
    }

}

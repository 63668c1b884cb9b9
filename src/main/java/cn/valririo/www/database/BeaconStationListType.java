/*
 * Captures the generic type List<SdkIBeaconStation> so Gson can turn stored beacon station JSON
 * back into typed list elements.
 */
package cn.valririo.www.database;

import cn.garravan.valririo.sdk.v3.vo.SdkIBeaconStation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BeaconStationListType extends TypeToken<List<SdkIBeaconStation>>{

    final StoreInfoDao storeInfoDao;

    BeaconStationListType(StoreInfoDao storeInfoDao) {
        this.storeInfoDao = storeInfoDao;
    }

}

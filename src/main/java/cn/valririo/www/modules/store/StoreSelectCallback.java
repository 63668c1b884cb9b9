/*
 * Callback type through which a store chosen in the selector is handed back.
 */
package cn.valririo.www.modules.store;

import cn.valririo.www.mo.SdkStoreInfo;

/**
 * Told which store the user confirmed in the store selector.
 */
interface StoreSelectCallback {
    void onStoreSelected(SdkStoreInfo storeInfo);
}

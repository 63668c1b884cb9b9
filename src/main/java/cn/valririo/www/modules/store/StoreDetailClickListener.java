/*
 * Opens ActivityStoreDetail for the store bound to a row's logo, passing it under the extra key
 * "sdkStoreInfo"; putExtra with an object needs SdkStoreInfo to stay Serializable or Parcelable.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.mo.SdkStoreInfo;

class StoreDetailClickListener implements View.OnClickListener {
    final StoreInfoAdapter owner;
    final SdkStoreInfo storeInfo;

    StoreDetailClickListener(StoreInfoAdapter owner, SdkStoreInfo sdkStoreInfo) {
        this.owner = owner;
        this.storeInfo = sdkStoreInfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, ActivityStoreDetail.class);
        intent.putExtra("sdkStoreInfo", this.storeInfo);
        this.owner.context.startActivity(intent);
    }
}

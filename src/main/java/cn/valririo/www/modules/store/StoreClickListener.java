/*
 * Opens the store detail screen for one search result when its logo is tapped. The SdkStoreSearch
 * is copied into an SdkStoreInfo passed as the "sdkStoreInfo" intent extra. Fields the search
 * result lacks are filled with 0L, 0, null or empty strings.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.mo.SdkStoreSearch;

class StoreClickListener implements View.OnClickListener {
    final StoreSearchAdapter adapter;
    final SdkStoreSearch search;

    StoreClickListener(StoreSearchAdapter adapter, SdkStoreSearch search) {
        this.adapter = adapter;
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        // Built from the adapter's package-visible context, which also starts the activity below.
        Intent intent = new Intent(adapter.context, ActivityStoreDetail.class);
        // The arrival time is parsed as an int, so it must hold an integer string or null (0).
        // Non-numeric text makes Integer.parseInt throw.
        intent.putExtra("sdkStoreInfo", new SdkStoreInfo(0L, search.getStoreName(),
                search.getStoreAccount(), null, null, search.getRequiredAmountForShipping(),
                search.getArriveTimeInMinutes() == null ? 0 : Integer.parseInt(search.getArriveTimeInMinutes()), search.getAddress(),
                search.getLogoUrl(), "", "", "", "", null, null, 0,
                search.getIndustryBackground(), search.getSdkCustomerPointRule(),
                search.getEnableSelfHelp(), search.getEnableReservation(),
                search.getEnableTakeAway()));
        adapter.context.startActivity(intent);
    }
}

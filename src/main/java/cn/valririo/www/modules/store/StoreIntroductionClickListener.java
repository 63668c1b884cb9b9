/*
 * Click handler on the store introduction that shows a not-loaded toast until the store has
 * loaded. Once loaded, it opens the point rule screen when the current store's point rule has
 * exchange type 1. Otherwise it asks the sync task to load exchange information for the store
 * account held in AppState. In both cases it then copies the customer's current point balance onto
 * the activity when a customer is present.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.point_stamp.ActivityPointRule;
import cn.valririo.www.modules.point_stamp.ActivityStampRule;

class StoreIntroductionClickListener implements View.OnClickListener{
    private final ActivityStoreIntroduction introActivity;

    StoreIntroductionClickListener(ActivityStoreIntroduction introActivity){
        this.introActivity = introActivity;
    }

    @Override
    public void onClick(View v) {
        if (!introActivity.hasLoaded) {
            introActivity.showToast(introActivity.getString(R.string.store_not_loaded));
        } else {
            if (introActivity.currentStoreInfo.getSdkCustomerPointRule().getExchangeType() == 1) {
                if (introActivity.currentStoreInfo.getSdkCustomerPointRule().getExchangeType() == 2) {
                    introActivity.startActivity(new Intent(introActivity.activity, ActivityStampRule.class));
                } else {
                    introActivity.startActivity(new Intent(introActivity.activity, ActivityPointRule.class));
                }
            } else {
                // The account comes from the global AppState store info, not from
                // currentStoreInfo.
                introActivity.syncTask.loadExchangeInfo(AppState.storeInfo.getStoreAccount(), 0, 1);
            }

            // Without a logged-in customer record, lastPoint keeps its previous value.
            if (AppState.customerInfo != null && AppState.customerInfo.getCustomer() != null) {
                introActivity.lastPoint = AppState.customerInfo.getCustomer().getPoint();
            }
        }

    }

}

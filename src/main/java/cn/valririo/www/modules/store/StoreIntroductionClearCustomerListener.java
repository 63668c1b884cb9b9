/*
 * Dialog button handler that forgets the logged-in customer. It saves an empty login customer
 * cache to preferences and sets AppState.customerInfo to null. Nothing on screen is refreshed
 * here.
 */
package cn.valririo.www.modules.store;

import android.content.DialogInterface;

import cn.valririo.www.app.AppState;
import cn.valririo.www.data.AppPreferences;

class StoreIntroductionClearCustomerListener implements DialogInterface.OnClickListener {
    final ActivityStoreIntroduction introduction;

    StoreIntroductionClearCustomerListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.saveLoginCustomerCache("");
        AppState.customerInfo = null;
    }
}

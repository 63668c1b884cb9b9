/*
 * Back-button listener for the store group screen: it reports RESULT_CANCELED to the caller, then
 * closes the screen through closeActivity(0).
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.view.View;

class StoreGroupBackListener implements View.OnClickListener {
    final ActivityStoreInGroup group;

    StoreGroupBackListener(ActivityStoreInGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.setResult(Activity.RESULT_CANCELED);
        group.closeActivity(0);
    }
}

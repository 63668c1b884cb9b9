/*
 * Starts entering the shop from the store introduction once a store has loaded. It either asks for
 * a consumption method or loads the store's categories directly.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.main.ActivityExpendMethod;

/**
 * Shop entry: stashes the loaded store in pendingStoreInfo. A store that also serves in store or
 * by reservation first asks for the consumption method (11154); otherwise (delivery) its
 * categories are loaded, the handler loads the first category's products (12110) and enters the
 * store (100).
 */
class ShopClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    ShopClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        if (!introduction.hasLoaded) {
            introduction.showToast(introduction.getString(R.string.store_not_loaded));
            return;
        }
        // Stored before branching, so the same store is at hand when the 11154 reply or the
        // category load comes back.
        introduction.pendingStoreInfo = introduction.currentStoreInfo;
        // Either flag at 1 sends the user to choose: for example, enableSelfHelp 0 with
        // enableReservation 1 still opens ActivityExpendMethod.
        if (introduction.currentStoreInfo.getEnableSelfHelp() == 1 || introduction.currentStoreInfo.getEnableReservation() == 1) {
            introduction.startActivityForResult(new Intent(introduction.activity, ActivityExpendMethod.class), 11154);
        } else {
            // This path skips the method screen, so the method is fixed here, before the load
            // starts.
            AppState.expendMethod = 1;
            introduction.syncTask.loadCategories(introduction.currentStoreInfo.getStoreAccount());
        }
    }
}

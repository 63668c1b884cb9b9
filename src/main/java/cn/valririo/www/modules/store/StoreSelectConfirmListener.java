/*
 * Confirms a pending store choice: dismisses the dialog, hands the store at the static
 * selectedIndex to selectCallback, removes it from storesByPosition, refreshes the store list and
 * resets selectedIndex to -1.
 */
package cn.valririo.www.modules.store;

import android.view.View;

import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.mo.SdkStoreInfo;

class StoreSelectConfirmListener implements View.OnClickListener {
    final ActivityStoreSelector selector;
    final BaseDialog dialog;

    StoreSelectConfirmListener(ActivityStoreSelector selector, BaseDialog dialog) {
        this.selector = selector;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // The entry is read before it is removed, so the callback receives the store the index
        // pointed at.
        SdkStoreInfo storeInfo = this.selector.storesByPosition.get(ActivityStoreSelector.selectedIndex);
        this.selector.selectCallback.onStoreSelected(storeInfo);
        this.selector.storesByPosition.remove(ActivityStoreSelector.selectedIndex);
        this.selector.storeAdapter.notifyDataSetChanged();
        ActivityStoreSelector.selectedIndex = -1;
    }
}

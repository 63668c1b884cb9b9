/*
 * Forwards a select-button click, with its row position, to ActivityStoreSelector.selectStore; the
 * adapter's context must be that activity, or the cast throws ClassCastException.
 */
package cn.valririo.www.modules.store;

import android.view.View;

class StoreSelectClickListener implements View.OnClickListener {
    final StoreInfoAdapter owner;
    final int position;

    StoreSelectClickListener(StoreInfoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        ((ActivityStoreSelector) this.owner.context).selectStore(this.position);
    }
}

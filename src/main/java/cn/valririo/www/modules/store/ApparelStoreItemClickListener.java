/*
 * Opens the main screen for the apparel store tapped in the nearby-store list, passing that
 * store's account and name as intent extras. The list field is read when the tap happens, so it
 * sees whichever list the handler assigned most recently.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.modules.main.ActivityMain;

class ApparelStoreItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityStoreNearList nearListActivity;

    ApparelStoreItemClickListener(ActivityStoreNearList nearListActivity) {
        this.nearListActivity = nearListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (nearListActivity.apparelStores == null) {
            return;
        }

        // A null or empty list leaves nothing to open. Otherwise the tapped position indexes this
        // list directly, so it has to match the adapter built from the same list.
        if (nearListActivity.apparelStores.size() == 0) {
            return;
        }
        Intent intent = new Intent(nearListActivity.activity, ActivityMain.class);
        intent.putExtra("storeAccount", nearListActivity.apparelStores.get(position).getStoreAccount());
        intent.putExtra("storeName", nearListActivity.apparelStores.get(position).getStoreName());
        nearListActivity.startActivity(intent);
    }
}

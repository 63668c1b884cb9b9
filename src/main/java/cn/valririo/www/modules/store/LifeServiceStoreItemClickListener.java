/*
 * Opens the main screen for the tapped life-service store, sending its account and name as extras.
 * The activity's life-service list is read at click time, so the listener follows whatever list
 * the handler last assigned.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.modules.main.ActivityMain;

class LifeServiceStoreItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityStoreNearList nearListActivity;

    LifeServiceStoreItemClickListener(ActivityStoreNearList nearListActivity) {
        this.nearListActivity = nearListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (nearListActivity.lifeServiceStores == null) {
            return;
        }
        // A null or empty list means nothing to open. Otherwise the position indexes this list
        // directly and must line up with the adapter that was built from it.
        if (nearListActivity.lifeServiceStores.size() == 0) {
            return;
        }
        Intent intent = new Intent(nearListActivity.activity, ActivityMain.class);
        intent.putExtra("storeAccount", nearListActivity.lifeServiceStores.get(position).getStoreAccount());
        intent.putExtra("storeName", nearListActivity.lifeServiceStores.get(position).getStoreName());
        nearListActivity.startActivity(intent);
    }
}

/*
 * Location callback for the nearby-store screen. A fix with a city is cached in AppState and
 * triggers the 11225 search step through the activity's handler. A fix without a city marks the
 * screen as selecting a city, shows a failure toast and opens the city picker for a result. In
 * both branches the location helper is stopped after this first callback.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class StoreNearLocationListener implements BDLocationListener {
    private final ActivityStoreNearList nearListActivity;

    public StoreNearLocationListener(ActivityStoreNearList nearListActivity) {
        this.nearListActivity = nearListActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation point) {
        if (point.getCity() != null) {
            // Caching the fix lets a later 11223 message skip a new location request.
            AppState.currentLocation = point;
            nearListActivity.handler.sendEmptyMessage(11225);

            nearListActivity.locationHelper.stop();
        } else {
            nearListActivity.selectingCity = true;
            nearListActivity.showToast(nearListActivity.getString(R.string.location_failed));

            Intent intent = new Intent(nearListActivity.activity, ActivityStoreCityList.class);
            nearListActivity.startActivityForResult(intent, nearListActivity.cityRequestCode);

            nearListActivity.locationHelper.stop();
        }
    }

}

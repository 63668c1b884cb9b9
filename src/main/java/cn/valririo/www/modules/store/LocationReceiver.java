/*
 * Receives Baidu location fixes for ActivityStoreSelector. A fix with a city is stored in
 * AppState.currentLocation and shown after the current-location label, preferring the full address
 * over the city name. A fix without a city sets locationFailed and shows a failure toast.
 */
package cn.valririo.www.modules.store;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;

public class LocationReceiver implements BDLocationListener {
    final ActivityStoreSelector selector;

    public LocationReceiver(ActivityStoreSelector selector) {
        this.selector = selector;
    }

    public void onReceiveLocation(BDLocation location) {
        if (location.getCity() != null) {
            AppState.currentLocation = location;
            if (location.getAddrStr() != null) {
                this.selector.setLocationText(this.selector.getString(R.string.current_location_label) + location.getAddrStr());
            } else {
                this.selector.setLocationText(this.selector.getString(R.string.current_location_label) + location.getCity());
            }
            // Both outcomes stop the location client once the fix has been handled.
            this.selector.locationClient.stop();
            return;
        }
        this.selector.locationFailed = true;
        this.selector.showToast(this.selector.getString(R.string.location_failed));
        this.selector.locationClient.stop();
    }
}

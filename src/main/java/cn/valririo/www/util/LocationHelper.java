/*
 * Wraps a Baidu LocationClient: the constructor registers the listener and sets the options, and
 * start and stop then begin and end location updates.
 */
package cn.valririo.www.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Asks the Baidu location client for the device's position, with its address; the listener gets
 * the fix.
 */
public class LocationHelper {
    private final LocationClient client;

    public LocationHelper(Context context, BDLocationListener listener) {
        client = new LocationClient(context);
        client.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        // GPS is allowed, coordinates come in Baidu's bd09ll latitude and longitude, and each fix
        // carries an address.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}

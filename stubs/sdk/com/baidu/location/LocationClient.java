// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). It is the device:
// it reports the position a setting gives, on the main thread, once per start() or
// requestLocation(). The setting is LocationClient.setPosition(...) or the system properties
// baidu.location.lat, baidu.location.lng, baidu.location.city, baidu.location.addr (set by the
// runner and the tests). Without a latitude there is no fix and nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation position;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The fix every client reports from now on; null for none. */
    public static void setPosition(double latitude, double longitude, String city, String addrStr) {
        position = new BDLocation(latitude, longitude, city, addrStr);
    }

    static BDLocation currentPosition() {
        if (position != null) {
            return position;
        }
        String lat = System.getProperty("baidu.location.lat");
        if (lat == null) {
            return null;
        }
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(System.getProperty("baidu.location.lng", "0")),
                System.getProperty("baidu.location.city"), System.getProperty("baidu.location.addr"));
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        final BDLocation fix = currentPosition();
        if (!started || fix == null) {
            return 1;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
        return 0;
    }
}

// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). It is the device:
// it reports the position a setting gives, on the main thread, once per start(). The setting is
// LocationClient.setPosition(...) (called by the runner and the tests). Without it there is no fix
// and nothing is reported.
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
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The fix every client reports from now on. */
    public static void setPosition(double latitude, double longitude, String city, String addrStr) {
        position = new BDLocation(latitude, longitude, city, addrStr);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignores the option, unlike the Baidu SDK, which applies it to later fixes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        // Reports one fix per start(), never periodically, unlike a Baidu client set to a scan
        // interval.
        report();
    }

    public void stop() {
        started = false;
    }

    private void report() {
        final BDLocation fix = position;
        if (fix == null) {
            return;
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
    }
}

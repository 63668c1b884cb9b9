/*
 * Start-up hooks that the launcher calls with its Activity; both are empty, so calling them in any
 * order has no effect.
 */
package cn.valririo.www.setup;

import android.app.Activity;

/**
 * The launcher's start-up calls. The app-wide setup (server address, database, image loader) is
 * done once by ManagerApp.onCreate, before any screen opens, so nothing is left to do here.
 */
public class Initializer {
    public static void initialize(Activity activity) {
    }

    public static void register(Activity activity) {
    }
}

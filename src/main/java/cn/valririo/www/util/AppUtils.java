/*
 * Reads the app's label and version name through the application instance, so callers need no
 * Context of their own.
 */
package cn.valririo.www.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.Logger;

/**
 * The installed app's name and version.
 */
public class AppUtils {
    public static String getAppName() {
        Context context = ManagerApp.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        Context context = ManagerApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
            // Returns an empty string, not null, when the package cannot be found.
            return "";
        }
    }
}

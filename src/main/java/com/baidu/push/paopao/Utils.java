/*
 * Looks up string meta-data on this application's manifest entry through PackageManager.
 */
package com.baidu.push.paopao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Push helper: reads the push settings the manifest gives as application meta-data.
 */
public class Utils {

    /**
     * The application meta-data value under key (e.g. "api_key"), or null when there is none.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            // GET_META_DATA is needed; without it, metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also gives null when the value under key is not a String, such as a
            // number the manifest stored as an int.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

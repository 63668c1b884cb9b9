/*
 * Writes app messages to logcat under one tag: info for plain messages, error with the stack trace
 * for throwables, and debug for debug lines.
 */
package cn.valririo.www.log;

import android.util.Log;

/**
 * App-wide log: messages and caught exceptions go to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "valririo";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

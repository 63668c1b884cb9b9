/*
 * Formats the current moment in three fixed layouts, in the device's default time zone.
 */
package cn.valririo.www.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current date and time as text. The layouts are zero-padded, so texts of one layout sort in
 * time order (store hours are compared with {@link #getCurrentTime()} as Strings).
 */
public class DateUtils {
    /** "HH:mm", e.g. "09:05". */
    public static String getCurrentTime() {
        // A new formatter is made on each call, since SimpleDateFormat keeps state and is not made
        // to be shared between threads.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd". */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

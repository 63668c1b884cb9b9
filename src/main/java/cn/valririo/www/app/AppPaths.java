package cn.valririo.www.app;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes to on external storage.
 */
public class AppPaths {
    /** Where the feedback texts are saved. */
    public static String suggestionDir = Environment.getExternalStorageDirectory() + File.separator + "valririo" + File.separator + "suggestion";
}

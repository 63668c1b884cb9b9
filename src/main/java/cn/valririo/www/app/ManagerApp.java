/*
 * Application subclass whose onCreate sets the server prefix from a string resource, opens and
 * upgrades the database, and initialises Universal Image Loader with default settings plus the
 * shared display options in AppState.imageOptions. Lifecycle callbacks add each activity when it
 * is created and remove it when it is destroyed, so the list holds exactly the live activities.
 * exit finishes all of them on the main thread. getInstance returns null until onCreate has run,
 * and AppPreferences depends on it.
 */
package cn.valririo.www.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.R;
import cn.valririo.www.database.AppDatabase;
import cn.valririo.www.http.AppConstants;

/**
 * The Application. At start it reads the server address, opens the database and sets up the image
 * loader; it keeps the open activities so the app can be closed as a whole.
 */
public class ManagerApp extends Application {
    private static ManagerApp instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ManagerApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything later in onCreate, or any code that calls getInstance, finds the
        // instance.
        instance = this;
        // Must come before any request, because AppConstants.getUrl prepends this prefix to every
        // path.
        AppConstants.setUrlPrefix(getString(R.string.url_prefix));

        // The database is opened once, before any table helper runs.
        AppDatabase.open(this);
        // The upgrade runs on the database handle opened just above, so the order of these two
        // calls matters.
        AppDatabase.upgrade();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppState.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** Closes one screen. */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Closes every open screen. May be called from any thread. */
    public static void exit() {
        // Posting to the main looper lets workers call this; the loop then runs on the UI thread,
        // where the list is also changed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, because each finish leads to onActivityDestroyed removing
                // entries from the live list, which would break the loop.
                for (Activity activity : new ArrayList<Activity>(instance.activities)) {
                    activity.finish();
                }
            }
        });
    }

    /** Ends this run after the cached store, customer and categories were blanked: closes every screen. */
    public static void refresh() {
        // Does nothing beyond exit; the caller blanks the cached data before calling it.
        exit();
    }
}

/*
 * Base for the screens' reply handlers; subclasses such as CouponListHandler test
 * activityRef.get() in handleMessage and drop the message once it returns null.
 */
package cn.valririo.www.modules.common;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its activity weakly, so a pending message does not keep a closed screen alive.
 */
public abstract class WeakActivityHandler extends Handler {
    protected final WeakReference<Activity> activityRef;

    public WeakActivityHandler(Activity activity) {
        // Only a weak reference is kept; get() returns null once the activity has been collected.
        activityRef = new WeakReference<Activity>(activity);
    }
}

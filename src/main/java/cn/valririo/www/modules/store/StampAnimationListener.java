/*
 * Animation listener for the stamp screen; only the end callback acts, and it closes the screen.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Closes the stamp screen with RESULT_OK once the stamp has arrived.
 */
class StampAnimationListener implements Animation.AnimationListener {
    final ActivityStoreStamp stamp;

    StampAnimationListener(ActivityStoreStamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The result is set before closing, so it is in place when the screen finishes.
        stamp.setResult(Activity.RESULT_OK);
        stamp.closeActivity(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Hides the addedHint view of the ActivityProductDetail it was built with once the animation it is
 * attached to ends; start and repeat events are ignored.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ActivityProductDetail activity;

    AnimationEndListener(ActivityProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.addedHint.setVisibility(View.GONE);
    }
}

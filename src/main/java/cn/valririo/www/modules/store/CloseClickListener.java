/*
 * Click handler for the store introduction's close button; it leaves through closeActivity(0), the
 * same exit the store screens use on Back.
 */
package cn.valririo.www.modules.store;

import android.view.View;

/**
 * Close button of the store introduction: closes the screen.
 */
class CloseClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    CloseClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        introduction.closeActivity(0);
    }
}

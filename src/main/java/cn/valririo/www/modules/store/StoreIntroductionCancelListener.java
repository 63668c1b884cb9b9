/*
 * When a dialog this listener is attached to is cancelled, hideLoading is called so the
 * introduction screen's loading state is reset.
 */
package cn.valririo.www.modules.store;

import android.content.DialogInterface;

class StoreIntroductionCancelListener implements DialogInterface.OnCancelListener {
    final ActivityStoreIntroduction introduction;

    StoreIntroductionCancelListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        introduction.hideLoading();
    }
}

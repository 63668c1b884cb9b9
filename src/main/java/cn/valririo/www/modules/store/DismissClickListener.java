/*
 * Click handler that only dismisses the BaseDialog it was given, closing the dialog without any
 * other action on the ActivityStoreSelector.
 */
package cn.valririo.www.modules.store;

import android.view.View;

import cn.valririo.www.modules.common.dialog.BaseDialog;

class DismissClickListener implements View.OnClickListener {
    final ActivityStoreSelector selector;
    final BaseDialog dialog;

    DismissClickListener(ActivityStoreSelector selector, BaseDialog dialog) {
        this.selector = selector;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

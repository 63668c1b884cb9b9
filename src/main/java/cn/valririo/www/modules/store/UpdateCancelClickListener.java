package cn.valririo.www.modules.store;

import android.view.View;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.modules.common.dialog.UpdateDialog;

/**
 * Closes the update prompt.
 */
class UpdateCancelClickListener implements View.OnClickListener {
    private final SdkVersion version;
    private final StoreSelectorHandler handler;
    private final UpdateDialog dialog;

    UpdateCancelClickListener(StoreSelectorHandler handler, SdkVersion version, UpdateDialog dialog){
        this.handler = handler;
        this.version = version;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With quiet value 1, declining the update also closes the store selector. Otherwise only
        // the dialog closes.
        if (version.getQuiet() == 1) {
            dialog.dismiss();
            handler.selectorActivity.finishActivity(0);
        } else {
            dialog.dismiss();
        }
    }
}

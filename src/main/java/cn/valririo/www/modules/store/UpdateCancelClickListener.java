/*
 * Cancel-button handler for the update dialog. It reads the version's quiet flag at click time to
 * decide whether the owning screen must close as well as the dialog.
 */
package cn.valririo.www.modules.store;

import android.view.View;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.UpdateDialog;

class UpdateCancelClickListener implements View.OnClickListener {
    private final SdkVersion version;
    private final BaseActivity owner;
    private final UpdateDialog dialog;

    UpdateCancelClickListener(BaseActivity owner, SdkVersion version, UpdateDialog dialog){
        this.owner = owner;
        this.version = version;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With quiet value 1, declining the update also closes the owning screen. Otherwise only
        // the dialog closes.
        if (version.getQuiet() == 1) {
            // The dialog is dismissed before the owner closes, so it does not outlive the window
            // it belongs to.
            dialog.dismiss();
            owner.closeActivity(0);
        } else {
            dialog.dismiss();
        }
    }
}

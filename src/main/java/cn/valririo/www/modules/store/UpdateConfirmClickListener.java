/*
 * Confirm-button handler for the update dialog. It closes the prompt, opens a progress dialog on
 * the selector activity, and starts a background thread that downloads the offered version through
 * that progress dialog.
 */
package cn.valririo.www.modules.store;

import android.view.View;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.modules.common.dialog.UpdateDialog;
import cn.valririo.www.modules.common.dialog.UpdateProgressDialog;

class UpdateConfirmClickListener implements View.OnClickListener {
    /**
     * Package-visible so UpdateDownloadThread can read the version to download.
     */
    final SdkVersion version;
    private final StoreSelectorHandler handler;
    private final UpdateDialog dialog;

    UpdateConfirmClickListener(StoreSelectorHandler handler, UpdateDialog dialog, SdkVersion version){
        this.handler = handler;
        this.dialog = dialog;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        final UpdateProgressDialog progressDialog = new UpdateProgressDialog(handler.selectorActivity.activity);
        progressDialog.show();

        new UpdateDownloadThread(this, progressDialog).start();
    }
}

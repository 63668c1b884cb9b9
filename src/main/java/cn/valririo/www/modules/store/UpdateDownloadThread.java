/*
 * Worker thread that runs the progress dialog's download of the confirmed version off the main
 * thread, reading that version from the confirm listener.
 */
package cn.valririo.www.modules.store;

import cn.valririo.www.modules.common.dialog.UpdateProgressDialog;

class UpdateDownloadThread extends Thread {
    private final UpdateConfirmClickListener confirmListener;
    private final UpdateProgressDialog progressDialog;

    UpdateDownloadThread(UpdateConfirmClickListener confirmListener, UpdateProgressDialog progressDialog){
        this.confirmListener =confirmListener;
        this.progressDialog = progressDialog;
    }
    @Override
    public void run() {
        // A new thread is started for each confirm click. Nothing here joins or cancels it.
        progressDialog.download(confirmListener.version);
    }
}

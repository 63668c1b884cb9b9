/*
 * Binder given to holders of ServiceDownload's binding; it only sets the cancellation flag for the
 * download loop or posts a notification-cancel message.
 */
package cn.valririo.www.modules.service;

import android.os.Binder;

public class DownloadBinder extends Binder {

    final ServiceDownload download;

    public DownloadBinder(ServiceDownload download) {
        this.download = download;
    }

    public void stopDownload() {
        download.cancelled = true;
    }

    public void cancelNotification() {
        download.handler.sendEmptyMessage(2);
    }
}

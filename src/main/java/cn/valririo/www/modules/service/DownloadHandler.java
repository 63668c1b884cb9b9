/*
 * Applies download state changes on the handler's thread. DownloadTask posts message 1 with a
 * percentage in arg1, and message 0 when the transfer ends or fails; DownloadBinder posts message
 * 2. Each case reads and writes ServiceDownload's running state, notification and finished flag
 * directly.
 */
package cn.valririo.www.modules.service;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.valririo.www.R;

class DownloadHandler extends Handler {

    final ServiceDownload download;

    DownloadHandler(ServiceDownload download) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so the service must build this on a thread that has one.
        super();
        this.download = download;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        RemoteViews view;
        switch (message.what) {
            case 0:
                download.runningState.setRunning(false);
                // A finished download keeps its completion notification; only an unfinished one is
                // removed before the service is released.
                if (!download.finished) {
                    download.notificationManager.cancel(0);
                }
                download.release();
                break;
            case 1:
                int progress = message.arg1;
                download.runningState.setRunning(true);
                // Below 100, only the existing custom view is refreshed. For example, arg1 37
                // shows "37%" and fills the bar to 37 of 100.
                if (progress < 100) {
                    view = download.notification.contentView;
                    view.setTextViewText(R.id.download_progress_tv, progress + "%");
                    view.setProgressBar(R.id.download_progress_pb, 100, progress, false);
                } else {
                    System.out.println("下载完毕!!!!!!!!!!!");
                    download.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    download.notification.contentView = null;
                    // At 100 the custom-view notification is replaced by a plain auto-cancel one
                    // that reuses the service's content intent, and the service stops itself.
                    download.notification = new Notification.Builder(download, ServiceDownload.CHANNEL).setSmallIcon(R.drawable.icon).setContentTitle("下载完成").setContentText("文件已下载完毕").setContentIntent(download.contentIntent).setAutoCancel(true).build();
                    download.runningState.setRunning(false);
                    download.finished = true;
                    download.stopSelf();
                }
                // Both branches repost id 0, so the same notification entry is updated instead of
                // a new one being added.
                download.notificationManager.notify(0, download.notification);

                break;
            case 2:
                // Sent from DownloadBinder.cancelNotification; this clears running state and the
                // notification but does not release the service.
                download.runningState.setRunning(false);
                download.notificationManager.cancel(0);
                break;
        }
    }
}

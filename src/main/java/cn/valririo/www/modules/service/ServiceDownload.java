/*
 * Allows one transfer per service instance, because onStartCommand only starts work while no
 * thread exists. The static downloader gives other code the live instance, and onDestroy clears it
 * only while it still points here. The cancelled flag is volatile because the main thread writes
 * it and the download thread reads it.
 */
package cn.valririo.www.modules.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.io.File;

import cn.valririo.www.R;

/**
 * Downloads the update file the server's version names (url, set by the caller before
 * startService) into dir, with a progress notification (id 0) that turns into the completed one.
 * DownloadTask moves the bytes on its own thread and reports to DownloadHandler; DownloadBinder
 * lets a bound screen stop it; the launcher's exit stops it through downloader.
 */
public class ServiceDownload extends Service {

    static final String CHANNEL = "download";

    /** The file to download. */
    public static String url;
    /** Where it goes. */
    static String dir;
    static String filePath;
    /** The running download, null when none runs. */
    public static ServiceDownload downloader;

    /**
     * Set by cancel() and by onDestroy, so the transfer thread sees the stop request from the main
     * thread.
     */
    volatile boolean cancelled;
    Handler handler;
    volatile int progress;
    volatile int lastProgress;
    final RunningState runningState = new RunningState();
    NotificationManager notificationManager;
    Notification notification;
    /** Opens the downloaded file: what a tap on the completed notification does. */
    PendingIntent contentIntent;
    boolean finished;
    private Thread thread;

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = this;
        handler = new DownloadHandler(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later need the channel before notify; creating a channel that already
        // exists again does nothing.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.misc_download_channel), NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second startService during a download does nothing, so url and filePath are read only
        // once per download.
        if (thread == null) {
            dir = Environment.getExternalStorageDirectory().getPath() + "/valririo/download";
            // The file name is the last path segment of url: a url ending in /files/app.apk gives
            // dir + "/app.apk".
            filePath = dir + "/" + Uri.parse(url).getLastPathSegment();

            Intent open = new Intent(Intent.ACTION_VIEW);
            open.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            // Android 12 and later require a mutability flag; the intent is only stored here for
            // the completed notification.
            contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews view = new RemoteViews(getPackageName(), R.layout.download_notification);
            view.setTextViewText(R.id.download_progress_tv, "0%");
            // Ongoing keeps the user from swiping the progress notification away during the
            // transfer.
            notification = new Notification.Builder(this, CHANNEL).setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.misc_download_title)).setCustomContentView(view).setOngoing(true).build();
            notificationManager.notify(0, notification);

            thread = new Thread(new DownloadTask(this));
            thread.start();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service, so
        // an interrupted download does not resume on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder over this same instance.
        return new DownloadBinder(this);
    }

    /** Stops the transfer and takes the notification away. */
    public void cancel() {
        cancelled = true;
        handler.sendEmptyMessage(2);
    }

    /** Ends the service. */
    public void shutdown() {
        release();
    }

    /** The stream has ended (DownloadHandler, message 0): the service ends. */
    void release() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Set before the superclass call so a transfer still running stops once the service is
        // gone.
        cancelled = true;
        // Checked so a newer instance created meanwhile stays reachable.
        if (downloader == this) {
            downloader = null;
        }
        super.onDestroy();
    }

    /** Whether a download is running; DownloadHandler keeps it current. */
    static class RunningState {
        volatile boolean running;

        void setRunning(boolean running) {
            this.running = running;
        }
    }
}

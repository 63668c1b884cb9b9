/*
 * Tests the update download in ServiceDownload. The helper `version()` asks ServiceRequester for a
 * version check and takes its download URL, which the tests put in the static
 * `ServiceDownload.url` before starting the service. The service downloads off the main thread and
 * posts notification updates to the main looper; the tests watch notification 0 through the shadow
 * NotificationManager. They read its private `finished` and static `filePath` fields by
 * reflection.
 */
package cn.valririo.www.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.AppTestCase;
import cn.valririo.www.R;
import cn.valririo.www.http.ServiceRequester;
import cn.valririo.www.modules.service.DownloadBinder;
import cn.valririo.www.modules.service.ServiceDownload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The update download. */
public class DownloadTest extends AppTestCase {

    private static SdkVersion version() {
        // A one-slot array lets the anonymous handler hand its message back to the waiting test
        // thread.
        final Message[] reply = new Message[1];
        new ServiceRequester(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // `Message.obtain(msg)` copies the message, because the looper recycles the
                // original once `handleMessage` returns.
                reply[0] = Message.obtain(msg);
            }
        }).checkVersion("1.0");
        // The reply arrives asynchronously, so the test waits until the handler has stored it.
        waitUntil(() -> reply[0] != null);
        assertEquals(130001, reply[0].what);
        return (SdkVersion) reply[0].obj;
    }

    /**
     * Reads a private field of ServiceDownload. Pass null as the owner for a static field such as
     * `filePath`.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = ServiceDownload.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static ShadowNotificationManager notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The percentage the progress notification shows, checked against its bar; null for the completed one. */
    private static String shownProgress(Notification notification) {
        // The progress notification carries a custom content view and the completed one does not,
        // so null marks the completed notification.
        if (notification.contentView == null) {
            return null;
        }
        Context app = RuntimeEnvironment.getApplication();
        // Inflating the RemoteViews into a throwaway parent makes its text and bar readable. A bar
        // at 42 must show the text "42%".
        android.view.View view = notification.contentView.apply(app, new FrameLayout(app));
        String text = ((TextView) view.findViewById(R.id.download_progress_tv)).getText().toString();
        assertEquals(text, ((ProgressBar) view.findViewById(R.id.download_progress_pb)).getProgress() + "%");
        return text;
    }

    /** Downloads the version's file from the stand-in; the notification counts up, then says it is done. */
    @Test
    public void updateDownloadsTheVersionsFileWithProgressAndCompletedNotification() throws Exception {
        ServiceDownload.url = version().getUrl();
        ServiceDownload download = Robolectric.buildService(ServiceDownload.class).create().get();
        // Called directly, so the main looper runs nothing until the loop below steps it.
        download.onStartCommand(null, 0, 1);

        List<String> shown = new ArrayList<String>();
        // This snapshot is taken before any looper task has run, so it must be the initial 0%.
        shown.add(shownProgress(notifications().getNotification(0)));
        // The ten-second wall-clock cap keeps a stalled download from hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!(Boolean) field(download, "finished") && System.currentTimeMillis() < end) {
            // The loop steps only when a task is waiting and otherwise spins while the worker
            // thread downloads. Stepping one task at a time lets every posted percentage be seen.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                String progress = shownProgress(notifications().getNotification(0));
                // Only a changed percentage is recorded, so repeated posts of the same value do
                // not break the strictly-increasing check below.
                if (progress != null && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(progress))) {
                    shown.add(progress);
                }
            }
        }
        assertEquals("0%", shown.get(0));
        // The last percentage the custom view shows is 99. The completed notification replaces it
        // instead of a 100% bar.
        assertEquals("99%", shown.get(shown.size() - 1));
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(Integer.parseInt(shown.get(i).replace("%", "")) > Integer.parseInt(shown.get(i - 1).replace("%", "")));
        }
        // This runs whatever is still posted, including the switch to the completed notification.
        settle();

        Notification done = notifications().getNotification(0);
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("文件已下载完毕", done.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(done.contentIntent);
        assertEquals(Notification.FLAG_AUTO_CANCEL, done.flags & Notification.FLAG_AUTO_CANCEL);
        // The same URL is fetched again independently, and its bytes are compared with the saved
        // file.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        try (InputStream in = new URL(ServiceDownload.url).openStream()) {
            byte[] buffer = new byte[4096];
            // `read` returns -1 at the end of the stream. With a non-empty buffer it never returns
            // 0 before then, so `> 0` ends the loop only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                expected.write(buffer, 0, n);
            }
        }
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File((String) field(null, "filePath")).toPath()));
    }

    /** A download whose connection fails takes the progress notification away and ends the service. */
    @Test
    public void failedDownloadRemovesTheNotificationAndEndsTheService() throws Exception {
        // The suffix makes a URL the server does not serve, so the connection fails.
        ServiceDownload.url = version().getUrl() + "-missing";
        ServiceController<ServiceDownload> controller = Robolectric.buildService(ServiceDownload.class).create().startCommand(0, 1);
        // A failure removes the progress notification. The service must also have stopped itself,
        // not been stopped from outside.
        waitUntil(() -> notifications().getNotification(0) == null);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** Cancelled through the binder, it stops after the chunk in hand and takes the notification away. */
    @Test
    public void cancelStopsTheDownload() throws Exception {
        ServiceDownload.url = version().getUrl();
        ServiceController<ServiceDownload> controller = Robolectric.buildService(ServiceDownload.class).create();
        // `onBind` returns the binder through which the download is controlled.
        DownloadBinder binder = (DownloadBinder) controller.get().onBind(null);
        // `stopDownload` is called before the command starts. The download still writes the chunk
        // in hand, 1024 bytes, before it sees the request.
        binder.stopDownload();
        controller.startCommand(0, 1);
        File file = new File((String) field(null, "filePath"));
        waitUntil(() -> file.length() == 1024);
        binder.cancelNotification();
        settle();

        assertNull(notifications().getNotification(0));
        // After a short pause the file is still 1024 bytes, so no further chunk was written after
        // the stop.
        Thread.sleep(100);
        assertEquals(1024, file.length());
    }
}

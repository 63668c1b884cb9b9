/*
 * Streams a new version's file from its URL into the app's cache, moving the progress bar as bytes
 * arrive, then hands the file to the package installer. The dialog cannot be cancelled, so it
 * stays up until download posts its final step to the UI thread. That step always dismisses the
 * dialog and starts the installer only when the copy ended without an exception.
 */
package cn.valririo.www.modules.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.R;
import cn.valririo.www.log.Logger;

/**
 * Shows the download of a new version. {@link #download} runs on a worker thread; when the file
 * is complete the dialog closes and the installer opens it.
 */
public class UpdateProgressDialog extends Dialog {
    private final Activity activity;
    private final ProgressBar progressBar;

    public UpdateProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_progress);
        setCancelable(false);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
    }

    /** Downloads the version's file; call it off the main thread. */
    public void download(SdkVersion version) {
        // Uses the external cache when there is one, else the internal cache; the name is fixed,
        // so each download overwrites the last file.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(version.getUrl()).openConnection();
            // This is -1 when the server sends no length; the check below then skips every
            // progress update and the bar never moves.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // 100L makes the product a long, so large files cannot overflow int: 4,096 of
                    // 8,192 bytes gives 409,600 / 8,192 = 50. Each chunk posts its own Runnable,
                    // and the UI thread runs them in order.
                    final int percent = (int) (done * 100L / total);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(percent);
                        }
                    });
                }
            }
            out.close();
            in.close();
            connection.disconnect();
        } catch (Exception e) {
            // Any failure lands here, whether a bad URL, the network or the disk; a null file
            // marks the download as failed.
            Logger.log(e);
            file = null;
        }
        // A final copy is needed because the anonymous Runnable can only capture final locals, and
        // file is reassigned above.
        final File apk = file;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (apk != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // NEW_TASK lets the installer start as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });
    }
}

/*
 * Background download loop that streams ServiceDownload.url into ServiceDownload.filePath in 1 KB
 * reads. It reports percentage progress to the service's handler and stops at end of stream, on an
 * I/O error, or when the shared cancelled flag is set. It talks to the service only through
 * handler messages and the service's progress and cancelled fields.
 */
package cn.valririo.www.modules.service;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

    final ServiceDownload download;

    DownloadTask(ServiceDownload download) {
        this.download = download;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection downloadConnection = (HttpURLConnection) new URL(ServiceDownload.url).openConnection();
            downloadConnection.connect();
            // Content length drives the percentage. For example, a length of 2048000 with 1024000
            // bytes read gives (1024000 / 2048000) * 100 = 50.
            int fileLength = downloadConnection.getContentLength();
            InputStream is = downloadConnection.getInputStream();
            File dirFile = new File(ServiceDownload.dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            String apkPath = ServiceDownload.filePath;
            File file = new File(apkPath);
            FileOutputStream fos = new FileOutputStream(file);

            byte[] data = new byte[1024];
            int total = 0;
            do {
                int count = is.read(data);
                total += count;
                download.progress = (int) (((float) total / fileLength) * 100F);

                Message message = download.handler.obtainMessage();
                message.what = 1;
                message.arg1 = download.progress;
                // 进度至少增加1%时才更新通知
                if (download.progress >= download.lastProgress + 1) {
                    download.handler.sendMessage(message);
                    download.lastProgress = download.progress;
                }
                // End of stream sends message 0 so the handler clears the running state and
                // releases the service.
                if (count <= 0) {
                    download.handler.sendEmptyMessage(0);
                    download.cancelled = true;
                    break;
                }
                fos.write(data, 0, count);

                // cancelled may be set by DownloadBinder.stopDownload while this loop runs; it is
                // checked once per chunk, after that chunk is written.
                if (!download.cancelled) {
                    continue;
                }
                break;
            } while (true);

            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Errors also send message 0, so the service is released instead of being left
            // running.
            download.handler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
            download.handler.sendEmptyMessage(0);
        }
    }
}

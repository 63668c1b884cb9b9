/*
 * Runnable that POSTs a UTF-8 JSON body with a 15 s connect timeout and a 30 s read timeout, then
 * reports through ResponseCallback. HTTP 200 goes to onSuccess with the body, any other status to
 * onFailure, and an I/O error to onNetworkError. cancel may come from another thread: the volatile
 * flag and the connection field let it stop a request in progress by disconnecting. Once cancelled
 * is set, no callback fires, and the flag is never reset.
 */
package cn.valririo.www.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body to a URL and hands the answer to its callback. Run it on a worker thread:
 * {@code new Thread(task).start()}. After {@link #cancel()} the callback hears nothing more.
 */
public class HttpRequestTask implements Runnable {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final String url;
    private final String body;
    private final ResponseCallback callback;
    /**
     * Checked before starting, after an I/O error and after the response, so a cancel at any point
     * silences the callback.
     */
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpRequestTask(String url, String body, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
        // Read once into a local, so run clearing the field at the same time cannot cause a null
        // dereference between the check and the use.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        // A task cancelled before its thread starts does nothing, and does not even report a
        // network error.
        if (cancelled) {
            return;
        }
        int code;
        String reply;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Published before any I/O, so cancel can disconnect it; the I/O that is blocked then
            // fails and is dropped as cancelled.
            connection = conn;
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // A null body is sent as an empty one.
            byte[] out = (body == null ? "" : body).getBytes("UTF-8");
            // The length is the byte count, not the char count; for example, "é" takes 2 bytes in
            // UTF-8.
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(out);
            } finally {
                os.close();
            }
            code = conn.getResponseCode();
            // Only a 200 body is read; statuses such as 201 or 500, or -1 for an invalid HTTP
            // answer, go to onFailure without a body.
            reply = code == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : null;
        } catch (IOException e) {
            if (!cancelled) {
                callback.onNetworkError();
            }
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Cleared so that a late cancel has nothing left to disconnect.
            connection = null;
        }
        // A cancel that arrives after the response was read still suppresses the callback.
        if (cancelled) {
            return;
        }
        if (code == HttpURLConnection.HTTP_OK) {
            // Callbacks run on this worker thread, not on the UI thread.
            callback.onSuccess(reply);
        } else {
            callback.onFailure(code);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            // Decoded as UTF-8, whatever charset the server declares.
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

/*
 * Serves images from a process-wide memory cache and fetches each miss on a new thread,
 * downloading with HttpURLConnection and decoding with BitmapFactory, subsampled when a size is
 * set. A miss returns the default image at once; the decoded bitmap is cached and handed to the
 * callback on the main thread. Set the default image and the size before calling load.
 */
package cn.valririo.www.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.valririo.www.http.AppConstants;
import cn.valririo.www.log.Logger;

/**
 * Loads images by path off the main thread and keeps them in memory. A path without a scheme is
 * taken relative to the server address (the callers strip {@link AppConstants#urlPrefix}).
 */
public class BitmapLoader {
    /**
     * Static, so every loader shares it; worker threads write to it, so every access locks on it.
     * The key is the path alone, so an image decoded at one size is returned at that size to every
     * loader.
     */
    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap defaultImage;
    /**
     * Width and height stay 0 until setImageSize, and 0 turns scaling off.
     */
    private int width;
    private int height;

    public BitmapLoader(Context context) {
    }

    /** The image shown until the real one has loaded. */
    public void setDefaultImage(Context context, int resId) {
        defaultImage = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Loaded images are scaled down to about this size. */
    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the image at once if it is cached; otherwise returns the default image and hands the
     * loaded one to the callback later.
     */
    public Bitmap load(final String path, final BitmapCallback callback) {
        synchronized (cache) {
            Bitmap bitmap = cache.get(path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Two misses for the same path before the first finishes start two downloads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(path);
                // A failed load leaves the caller with the default image, and the callback is not
                // called.
                if (bitmap == null) {
                    return;
                }
                synchronized (cache) {
                    cache.put(path, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(bitmap);
                    }
                });
            }
        }).start();
        return defaultImage;
    }

    private Bitmap download(String path) {
        // For example, "img/a.png" and "/img/a.png" both become urlPrefix + "/img/a.png"; a path
        // holding "://" is used as it is.
        String url = path.contains("://") ? path : AppConstants.urlPrefix + (path.startsWith("/") ? "" : "/") + path;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // The whole body is buffered because it is decoded twice: once for the bounds and once
            // for the pixels.
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = 1;
                // Doubles the sample while both halved sides still reach the target, so the result
                // never falls below it: 1600x1200 with a 300x300 target gives sample 4, or
                // 400x300.
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                // A fresh Options clears inJustDecodeBounds; if that flag stayed set, the second
                // decode would return no bitmap.
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }
}

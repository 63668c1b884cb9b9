/*
 * Callback type for images that BitmapLoader has loaded in the background.
 */
package cn.valririo.www.net.image;

import android.graphics.Bitmap;

/**
 * Receives a bitmap that {@link BitmapLoader} finished loading, on the main thread.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}

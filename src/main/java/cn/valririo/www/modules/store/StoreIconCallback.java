/*
 * Puts a loaded store logo into the row ImageView captured at bind time. StoreSearchAdapter tags
 * that view with the URL it requested.
 */
package cn.valririo.www.modules.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.valririo.www.net.image.BitmapCallback;

class StoreIconCallback implements BitmapCallback {
    final StoreSearchAdapter adapter;
    final ImageView imageView;

    StoreIconCallback(StoreSearchAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

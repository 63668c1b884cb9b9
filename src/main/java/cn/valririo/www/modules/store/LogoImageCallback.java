/*
 * Puts a store logo bitmap into the ImageView captured when StoreInfoAdapter passed this callback
 * to BitmapLoader.load.
 */
package cn.valririo.www.modules.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.valririo.www.net.image.BitmapCallback;

class LogoImageCallback implements BitmapCallback {
    final ImageView imageView;
    final StoreInfoAdapter adapter;

    LogoImageCallback(StoreInfoAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}

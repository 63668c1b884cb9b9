/*
 * Implements BitmapCallback by placing each loaded bitmap straight into the ImageView it was built
 * with, replacing whatever image the view showed before.
 */
package cn.valririo.www.modules.product;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.valririo.www.net.image.BitmapCallback;

class ImageViewBitmapCallback implements BitmapCallback {

    final GalleryImageAdapter adapter;

    final ImageView view;

    ImageViewBitmapCallback(GalleryImageAdapter adapter, ImageView view) {

        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}

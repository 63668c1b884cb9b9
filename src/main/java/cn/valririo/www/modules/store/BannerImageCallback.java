/*
 * Bitmap-loaded callback that puts the finished image into the ImageView it was given at
 * construction.
 */
package cn.valririo.www.modules.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.valririo.www.net.image.BitmapCallback;

class BannerImageCallback implements BitmapCallback {
    private final StoreBannerPagerAdapter bannerAdapter;
    private final ImageView imageView;

    BannerImageCallback(StoreBannerPagerAdapter bannerAdapter, ImageView imageView) {
        this.bannerAdapter = bannerAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap image) {
        // Setting the bitmap touches the view, so the loader must deliver this callback on the
        // main thread.
        imageView.setImageBitmap(image);
    }
}

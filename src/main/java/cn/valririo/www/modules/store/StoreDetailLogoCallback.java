/*
 * Puts a logo bitmap delivered by the image loader into the store detail screen's logo view.
 */
package cn.valririo.www.modules.store;

import android.graphics.Bitmap;

import cn.valririo.www.net.image.BitmapCallback;

class StoreDetailLogoCallback implements BitmapCallback {
    final ActivityStoreDetail detail;

    StoreDetailLogoCallback(ActivityStoreDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        detail.logoView.setImageBitmap(bitmap);
    }
}

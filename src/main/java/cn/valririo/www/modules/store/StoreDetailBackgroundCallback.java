/*
 * Receives a bitmap from the image loader and puts it into the detail screen's industry background
 * view.
 */
package cn.valririo.www.modules.store;

import android.graphics.Bitmap;

import cn.valririo.www.net.image.BitmapCallback;

class StoreDetailBackgroundCallback implements BitmapCallback {
    final ActivityStoreDetail detail;

    StoreDetailBackgroundCallback(ActivityStoreDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        detail.industryBackgroundView.setImageBitmap(bitmap);
    }
}

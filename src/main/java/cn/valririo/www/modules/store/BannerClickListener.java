/*
 * Click handler for one banner page. It looks up the banner at its fixed position in the
 * introduction activity's banner list. Only when the banner type is Product, in any letter case,
 * does it open the on-sale product screen with the banner passed as an extra.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.mo.SdkBanner;
import cn.valririo.www.modules.product.ActivityProductOnSale;

class BannerClickListener implements View.OnClickListener {
    private final StoreBannerPagerAdapter bannerAdapter;
    private final int position;

    BannerClickListener(StoreBannerPagerAdapter bannerAdapter, int position) {
        this.bannerAdapter = bannerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SdkBanner banner = bannerAdapter.introActivity.banners.get(position);
        // A banner of any other type does nothing when tapped.
        if (banner.getBannerType().equalsIgnoreCase("Product")) {
            Intent intent = new Intent(bannerAdapter.introActivity.activity, ActivityProductOnSale.class);
            intent.putExtra("sdkBanner", banner);
            bannerAdapter.introActivity.startActivity(intent);
        }
    }
}

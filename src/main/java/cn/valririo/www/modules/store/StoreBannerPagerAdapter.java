/*
 * Pager adapter for the banner carousel on the store introduction screen. The page count comes
 * from the activity's banner list. Built ImageViews are cached in the activity's bannerViews by
 * position: instantiateItem reuses a cached view, and destroyItem removes the view from both the
 * pager container and that cache. Each newly built page shows its banner's image path through the
 * shared image loader and gets a click listener bound to its position.
 */
package cn.valririo.www.modules.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valririo.www.net.image.BitmapLoader;
import cn.valririo.www.log.Logger;
import cn.valririo.www.app.AppState;

import com.nostra13.universalimageloader.core.ImageLoader;

class StoreBannerPagerAdapter extends PagerAdapter {
    private BitmapLoader imageLoader;
    final ActivityStoreIntroduction introActivity;

    StoreBannerPagerAdapter(ActivityStoreIntroduction introActivity) {
        this.introActivity = introActivity;

        // The bitmap loader is created with the activity context, and instantiateItem resizes it
        // to the container each time it builds a new page.
        imageLoader = new BitmapLoader(introActivity.activity);

    }

    @Override
    public int getCount() {
        return introActivity.banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.log("destroyItem = " + position);
        container.removeView(introActivity.bannerViews.get(position));
        introActivity.bannerViews.remove(Integer.valueOf(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.log("container = " + container.getHeight() + "X" + container.getWidth());
        View view = introActivity.bannerViews.get(position);
        // Only a position with no cached view builds a new ImageView. A cached page is returned as
        // it is, without reloading its image.
        if (view == null) {
            imageLoader.setImageSize(container.getWidth(), container.getHeight());
            ImageView imageView = new ImageView(introActivity.activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            new BannerImageCallback(this, imageView);

            // The image is fetched asynchronously with the app-wide display options, so the view
            // is returned before the bitmap arrives.
            ImageLoader.getInstance().displayImage(introActivity.banners.get(position).getImagePath(), imageView, AppState.imageOptions);
            imageView.setOnClickListener(new BannerClickListener(this, position));
            // With FILL_PARENT in both directions, each banner fills its pager page, and
            // CENTER_CROP trims the image to fit.
            container.addView(imageView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            introActivity.bannerViews.put(position, imageView);
            view = imageView;
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged. All
        // pages are then destroyed and rebuilt, so an updated banner list is redrawn.
        return PagerAdapter.POSITION_NONE;
    }
}

/*
 * Pager adapter over a fixed list of page views supplied by the nearby-store activity. Each page
 * object is the view itself: it is added to the pager when instantiated and removed when
 * destroyed, so isViewFromObject is a plain identity check.
 */
package cn.valririo.www.modules.store;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class StorePagerAdapter extends PagerAdapter {
    private List<View> views;
    private final ActivityStoreNearList storeActivity;

    public StorePagerAdapter(ActivityStoreNearList storeActivity, List views) {
        this.storeActivity = storeActivity;
        this.views = views;
    }

    /**
     * Returns the page view at the position without adding it to the pager.
     */
    public View getItem(int position) {
        return views.get(position);
    }

    /**
     * These are the older View-based PagerAdapter overloads, so the container is cast to ViewPager
     * before views are added or removed.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

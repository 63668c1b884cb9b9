/*
 * Keeps the banner's dot row in step with the ViewPager, so the selected page lights its own dot.
 */
package cn.valririo.www.modules.store;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.valririo.www.R;

/**
 * Marks the dot of the selected banner page and unmarks the others.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityStoreIntroduction introduction;

    BannerPageChangeListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onPageSelected(int position) {
        // Dot i stands for page i, and every child of indicatorLayout must be an ImageView. With
        // fewer dots than pages, selecting a later page leaves every dot unmarked.
        for (int i = 0; i < introduction.indicatorLayout.getChildCount(); i++) {
            ((ImageView) introduction.indicatorLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.ic_select_indicator : R.drawable.ic_unselect_indicator);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

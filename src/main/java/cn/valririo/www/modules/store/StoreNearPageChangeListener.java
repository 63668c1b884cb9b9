/*
 * Slides the tab underline cursor when the four-page store pager changes page. The distance
 * between tabs is cursorOffset on each side plus cursorWidth, and the cursor's x position for tab
 * n is n times that distance. onPageSelected builds a translate animation from the old tab's
 * position to the new one, plays it, and then records the new index.
 */
package cn.valririo.www.modules.store;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class StoreNearPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ActivityStoreNearList nearListActivity;

    StoreNearPageChangeListener(ActivityStoreNearList nearListActivity) {
        this.nearListActivity = nearListActivity;
    }

    /**
     * Scroll progress is not used. The cursor moves only when a page is selected.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With cursorOffset 20 and cursorWidth 100, one is 140, so the tabs sit at 0, 140, 280 and
        // 420 px from the first.
        int one = nearListActivity.cursorOffset * 2 + nearListActivity.cursorWidth; // 页卡1 -> 页卡2 偏移量
        int two = one * 2; // 页卡1 -> 页卡3 偏移量
        int three = one * 3; // 页卡1 -> 页卡4 偏移量
        // A new animation is assigned only for a move between two different indexes in 0–3. Any
        // other pair leaves the previous animation object in place, and that object is played
        // again.
        switch (nearListActivity.currentIndex) {
            case 0:
                if (position == 1) {
                    nearListActivity.animation = new TranslateAnimation(0, one, 0, 0);
                }
                if (position == 2) {
                    nearListActivity.animation = new TranslateAnimation(0, two, 0, 0);
                }
                if (position == 3) {
                    nearListActivity.animation = new TranslateAnimation(0, three, 0, 0);
                }
                break;
            case 1:
                if (position == 0) {
                    nearListActivity.animation = new TranslateAnimation(one, 0, 0, 0);
                }
                if (position == 2) {
                    nearListActivity.animation = new TranslateAnimation(one, two, 0, 0);
                }
                if (position == 3) {
                    nearListActivity.animation = new TranslateAnimation(one, three, 0, 0);
                }
                break;
            case 2:
                if (position == 1) {
                    nearListActivity.animation = new TranslateAnimation(two, one, 0, 0);
                }
                if (position == 0) {
                    nearListActivity.animation = new TranslateAnimation(two, 0, 0, 0);
                }
                if (position == 3) {
                    nearListActivity.animation = new TranslateAnimation(two, three, 0, 0);
                }
                break;
            case 3:
                if (position == 1) {
                    nearListActivity.animation = new TranslateAnimation(three, one, 0, 0);
                }
                if (position == 0) {
                    nearListActivity.animation = new TranslateAnimation(three, 0, 0, 0);
                }
                if (position == 2) {
                    nearListActivity.animation = new TranslateAnimation(three, two, 0, 0);
                }
                break;
            default:
                break;
        }
        nearListActivity.animation.setFillAfter(true);// True:图片停在动画结束位置
        // Each slide lasts 300 ms.
        nearListActivity.animation.setDuration(300);
        nearListActivity.cursorView.startAnimation(nearListActivity.animation);
        // currentIndex must change only after the switch, because the switch reads it as the start
        // position. The next selection then starts from this page.
        nearListActivity.currentIndex = position;
    }
}

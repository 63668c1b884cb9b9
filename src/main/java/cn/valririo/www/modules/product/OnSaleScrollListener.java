/*
 * Loads the next on-sale page when scrolling stops with the last row visible, or shows a
 * bottom-limit toast once noMoreData is set.
 */
package cn.valririo.www.modules.product;

import android.widget.AbsListView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;

class OnSaleScrollListener implements AbsListView.OnScrollListener {
    final ActivityProductOnSale activity;

    OnSaleScrollListener(ActivityProductOnSale activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Checked only on SCROLL_STATE_IDLE. With 30 rows, a last visible position of 29
            // equals the count minus one and triggers a load.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                if (activity.noMoreData) {
                    activity.showToast(activity.getString(R.string
                            .loading_bottom_limit));
                } else {
                    // The next offset is the number of rows held, so after one page of 30 the
                    // request asks for 30 more starting at offset 30.
                    activity.offset = activity.products.size();
                    activity.loadProducts(AppState.storeInfo
                            .getStoreAccount(), activity.category.getId(),
                            activity.offset, 30);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
    }
}

/*
 * Requests the next search page while the user scrolls near the end of the list, using isLoading
 * and a delayed 10101 message to keep one request in flight.
 */
package cn.valririo.www.modules.product;

import android.widget.AbsListView;

import cn.valririo.www.app.AppState;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final ActivityProductSearch activity;

    SearchScrollListener(ActivityProductSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        String content = activity.searchEdit.getText().toString().trim();
        // Fires on touch scroll or idle once the last visible row is within 3 of the end, for
        // example 30 rows with last visible position 27. It is skipped when noMoreData is set, or
        // when a load is running and no rows have arrived since offset was set.
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState ==
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE) &&
                view.getLastVisiblePosition() >= view.getCount() - 3
                && !activity.noMoreData &&
                !(activity.offset ==
                        activity.products.size() && activity.isLoading)) {
            activity.isLoading = true;
            // Clears isLoading after 3 s even if the response never arrives.
            ActivityProductSearch.handler.sendEmptyMessageDelayed(10101, 3000);
            activity.offset = activity.products.size();
            if (activity.category != null) {
                // An offset of 0 is sent as null rather than "0".
                activity.searchProducts(AppState.storeInfo.getStoreAccount(),
                        activity.category.getCategoryUid() + "",
                        content,
                        activity.offset == 0 ? null :
                                activity.offset + "", "30");
            } else {
                activity.searchProducts(AppState.storeInfo.getStoreAccount(), null,
                        content, activity.offset == 0 ? null :
                                activity.offset + "", "30");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
    }
}

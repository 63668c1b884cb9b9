/*
 * Drives the product search screen from messages. It shows or clears results and the footer
 * progress row, debounces typed queries, clears the loading flag used for paged scrolling, and
 * stores a registered customer. SearchTextWatcher, SearchScrollListener and SearchResponseCallback
 * post to it through ActivityProductSearch.handler.
 */
package cn.valririo.www.modules.product;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.util.CustomerChecker;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.WeakActivityHandler;
import cn.valririo.www.modules.main.ActivityMain;

class SearchHandler extends WeakActivityHandler {
    final ActivityProductSearch activity;

    SearchHandler(ActivityProductSearch activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // The footer added by message 102 is removed whether or not any rows arrived.
                activity.listView.removeFooterView(activity.footerView);
                if (activity.products.size() == 0) {
                    activity.showToast(activity.getString(R.string
                            .no_more_record));
                }
                // A first page, or a message whose arg1 is 111, gets a fresh adapter; a later page
                // only notifies the current one.
                if (activity.offset == 0 || msg.arg1 == 111) {
                    activity.adapter = new ProductListAdapter(activity,
                            activity.products);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }

                // Hides the keyboard once results arrive.
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow
                        (activity.searchEdit
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case 101:
                activity.listView.removeFooterView(activity.footerView);
                Toast.makeText(activity, (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            case 102:
                activity.listView.addFooterView(activity.footerView);

                // A new search (offset 0) drops the old list from view while the footer shows.
                if (activity.offset == 0) {
                    activity.listView.setAdapter(null);
                }
                break;
            case 888:
                String searchContent = activity.searchEdit.getText().toString().trim();
                // Debounce: each keystroke posts its text after 700 ms, and only a message whose
                // text still equals the field runs, so a burst of typing ends in one search.
                if (CustomerChecker.isNotEmpty(searchContent)
                        && searchContent.equals(msg.obj)) {
                    // Resets paging so the first page starts at offset "0" with size "30".
                    activity.offset = 0;
                    activity.noMoreData = false;
                    if (activity.products != null) {
                        activity.products.clear();
                    }
                    activity.searchProducts(
                            AppState.storeInfo.getStoreAccount(),
                            activity.category != null ? activity.category
                                    .getCategoryUid() + "" : null,
                            searchContent, "0",
                            "30");
                }
                break;
            case 200:
                activity.hideLoading();
                // The view is refreshed only when entryPoint is 2.
                if (AppState.entryPoint == 2) {
                    activity.refreshView();
                }
                break;
            case 1261:
                activity.hideLoading();
                activity.showDialog(BaseActivity.DIALOG_NET_ERROR);
                break;

            case 11163:
                // Saves the customer, marks them registered and persists the cache before setting
                // entryPoint to 2 and refreshing the calculator.
                CustomerResponseModel customerResponseModel = (CustomerResponseModel) msg.obj;
                AppState.customerInfo.setCustomer(customerResponseModel);
                AppState.customerInfo.setIsRegisted(true);
                CustomerCache.saveCustomer();
                activity.showToast(activity.getString(R.string.done));
                ActivityMain.cartTotal = AppState
                        .discountCalculator.getTotalAmount();
                AppState.entryPoint = 2;
                ActivityProductDetail.refreshFlag = 0;
                AppState.discountCalculator.refresh();
                break;
            case 11164:
                activity.hideLoading();
                activity.showToast("");
            case 10101:
                // Posted 3 s after SearchScrollListener starts a load; clearing isLoading lets the
                // next scroll request another page.
                activity.isLoading = false;
                break;
            default:
                break;

        }
    }
}

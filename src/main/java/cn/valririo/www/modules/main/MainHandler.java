/*
 * Receives every reply the home screen's loaders post and updates ActivityMain and the shared
 * AppState from them. Store info comes first. If no categories are cached it triggers the category
 * load, and both paths end in showStore, which rebuilds the tabs and opens the first category.
 * showProducts merges product pages into per-tab lists. The customer reply restarts the discount
 * calculation, and that calculation's completion code (96478525) opens the checkout basket.
 * Replies are ignored once the activity is gone or finishing.
 */
package cn.valririo.www.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataLoader;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.http.ProductRequester;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.WeakActivityHandler;
import cn.valririo.www.modules.point_stamp.ActivityStampRule;
import cn.valririo.www.modules.product.ActivityProductDetail;
import cn.valririo.www.modules.product.CategoryTabAdapter;
import cn.valririo.www.modules.product.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Handler：门店、分类、商品分页、兑换信息、会员查询和优惠计算的回复。
 */
class MainHandler extends WeakActivityHandler {
    /**
     * Held directly; handleMessage also checks the superclass's activityRef before anything uses
     * this.
     */
    final ActivityMain activity;

    MainHandler(ActivityMain activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can arrive after the screen closed; if any of the three checks fails the
        // message is dropped before any view is touched.
        if (activity.activity == null || activity.activity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            // 门店已加载，直接显示
            case 101010:
                showStore();
                break;
            // 门店信息
            case DataLoader.MSG_STORE:
                AppState.storeInfo = (SdkStoreInfo) msg.obj;
                // Categories are requested only when none are cached, for example on first entry;
                // otherwise the store is shown at once with the cached list.
                if (AppState.categories == null || AppState.categories.size() == 0) {
                    activity.productRequester.loadCategories(activity.storeAccount);
                } else {
                    showStore();
                }
                break;
            case DataLoader.MSG_STORE_FAILED:
            case DataLoader.MSG_STORE_ERROR:
            case ProductRequester.MSG_CATEGORIES_ERROR:
                activity.hideLoading();
                activity.showToast((String) msg.obj);
                break;
            // 分类已加载
            case ProductRequester.MSG_CATEGORIES:
                showStore();
                break;
            // 商品分页，arg2为分类按钮位置，arg1==1表示最后一页
            case ProductRequester.MSG_PRODUCTS:
                showProducts(msg);
                break;
            case ProductRequester.MSG_PRODUCTS_ERROR:
                // Cleared on failure just as showProducts clears it on success, so the flag never
                // stays set after a page reply.
                activity.isLoading = false;
                activity.hideLoading();
                activity.showToast((String) msg.obj);
                break;
            case ProductRequester.MSG_STAMP_RULE:
                activity.hideLoading();
                activity.startActivity(new Intent(activity, ActivityStampRule.class));
                break;
            case ProductRequester.MSG_GIFT_LIST:
                activity.hideLoading();
                activity.startActivity(new Intent(activity, ActivityGiftList.class));
                break;
            case ProductRequester.MSG_EXCHANGE_LOADING:
                activity.showLoading(activity.getString(R.string.loading));
                break;
            // 会员信息已更新，继续结算
            case DataRequester.MSG_CUSTOMER:
                // Order matters: the customer is stored, the pre-calculation total captured and
                // the entry flags reset before calculate runs, and its completion arrives later as
                // 96478525.
                AppState.customerInfo.setCustomer((CustomerResponseModel) msg.obj);
                activity.showLoading(activity.getString(R.string.checkout_calculating));
                ActivityMain.cartTotal = AppState.discountCalculator.getTotalAmount();
                AppState.entryPoint = 0;
                ActivityProductDetail.refreshFlag = 0;
                AppState.discountCalculator.calculate();
                break;
            case DataRequester.MSG_CUSTOMER_ERROR:
                activity.showToast((String) msg.obj);
                break;
            // 优惠计算完成：结算按钮显示了计算中（列表已禁用）时打开购物车
            case 96478525:
                // Other recalculations also reach this case, for example after a quantity change
                // while the list is enabled; they are ignored.
                if (activity.isLoading && !activity.productListView.isEnabled()) {
                    activity.hideLoading();
                    activity.openCheckoutCar();
                }
                break;
            case 10101:
                activity.isLoading = false;
                break;
            case 1261:
                activity.hideLoading();
                activity.showNetError();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the store screen from AppState: title, category tabs and popup, point icon, cart bar,
     * coupon badge, then opens the first category (or all products when there is none).
     */
    private void showStore() {
        activity.hideLoading();
        activity.titleView.setText(AppState.storeInfo.getStoreName());
        // Category i sits at tab i + 3, as showProducts relies on, so categoryLoaded gets size + 3
        // slots, one per tab index; 5 categories give 5 null list slots and 8 flags.
        int size = AppState.categories.size();
        // The per-category cache is rebuilt only when the category count changed; with the same
        // count, pages loaded earlier are kept.
        if (ActivityMain.categoryProducts == null || ActivityMain.categoryProducts.size() != size) {
            ActivityMain.categoryProducts = new ArrayList<List<ProductItemResponseModel>>(size);
            for (int i = 0; i < size; i++) {
                ActivityMain.categoryProducts.add(null);
            }
            ActivityMain.categoryLoaded = new boolean[size + 3];
        }
        activity.categoryController = new CategoryTabAdapter(activity);
        activity.categoryListView.setAdapter(activity.categoryController);
        activity.showCategoryPopup();
        activity.updatePointRuleIcon();
        activity.updateCheckoutButton();
        activity.refreshCouponBadge();
        // Runs the cart observer once by hand so the cart bar shows the calculator's current state
        // before it next changes.
        activity.storeObserver.update(AppState.discountCalculator, null);
        if (size > 0) {
            if (ActivityMain.categoryProducts.get(0) == null) {
                // Requests the first category's first 30 products only if none are cached, tagged
                // 3 so the reply is filed as tab 3.
                activity.productRequester.loadCategoryProducts(AppState.storeInfo.getStoreAccount(), AppState.categories.get(0).getCategoryUid() + "", null, "0", "30", 3);
            }
            // Selects tab 3, the first category, whether its products are already cached or were
            // just requested.
            activity.onItemClick(activity.categoryListView, null, 3, 3);
        } else {
            // With no categories, tab 0 (all products) is opened instead.
            activity.onItemClick(activity.categoryListView, null, 0, 0);
        }
    }

    /**
     * Files a page into its list (all, saleable or a category's cache) and shows it when its tab
     * is the selected one.
     */
    @SuppressWarnings("unchecked")
    private void showProducts(Message msg) {
        activity.isLoading = false;
        List<ProductItemResponseModel> page = (List<ProductItemResponseModel>) msg.obj;
        int tab = msg.arg2;
        List<ProductItemResponseModel> list;
        // arg2 picks the target list: 0 all products, 1 saleable, 3 and up the category cache at
        // tab - 3; for example arg2 5 files into category 2, creating its list on the first page.
        if (tab == 0) {
            list = AppState.allProducts;
        } else if (tab == 1) {
            list = AppState.saleableProducts;
        } else {
            list = ActivityMain.categoryProducts.get(tab - 3);
            if (list == null) {
                list = new ArrayList<ProductItemResponseModel>();
                ActivityMain.categoryProducts.set(tab - 3, list);
            }
        }
        // Measured before merging, so a first page always installs a new adapter below.
        boolean firstPage = list.size() == 0;
        for (ProductItemResponseModel p : page) {
            // Rows already present by the model's equals are skipped, so a page delivered twice
            // adds nothing.
            if (!list.contains(p)) {
                list.add(p);
            }
        }
        // Recorded before the selection check, so a tab in the background keeps its last-page
        // state too.
        ActivityMain.categoryLoaded[tab] = msg.arg1 == 1;
        // Pages for a tab that is not selected are only cached; nothing on screen changes.
        if (activity.categoryController == null || activity.categoryController.getSelectedPosition() != tab) {
            return;
        }
        if (list.size() == 0) {
            activity.showToast(activity.getString(R.string.category_no_product));
        }
        // A new adapter is needed on a first page, when none exists yet, or when the shown list
        // belongs to another tab; otherwise the current adapter is told its list grew.
        if (firstPage || activity.productListAdapter == null || activity.currentProducts != list) {
            activity.currentProducts = list;
            activity.productListAdapter = new ProductListAdapter(activity, list);
            activity.productListView.setAdapter(activity.productListAdapter);
        } else {
            activity.productListAdapter.notifyDataSetChanged();
        }
    }
}

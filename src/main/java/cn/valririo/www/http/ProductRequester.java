/*
 * Builds request bodies for a store's category list and product pages, and turns the server's
 * "result" into Handler messages. Every product page goes through pageReply: by category, all,
 * saleable or points. pageReply parses the list with the shared PRODUCT_LIST type and flags the
 * last page by comparing its size with the count asked for. Loading categories also stores the
 * list in AppState.categories, where the basket list looks up category names. Requests run on
 * worker threads started by Requester.post, so each answer reaches the caller only as a message on
 * the handler.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.CategoryResponseModel;
import cn.valririo.www.mo.ProductItemResponseModel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Categories and product pages of a store. Page replies: 100 obj
 * List&lt;ProductItemResponseModel&gt;, arg1 1 when it is the last page (fewer than asked for),
 * arg2 which list: 0 all, 1 saleable, the caller's tab for a category; 101 obj String error;
 * 1261 no network.
 */
public class ProductRequester extends Requester {

    /**
     * Every page request and loadExchangeInfo share error code 101, so the code alone does not
     * tell which request failed.
     */
    public static final int MSG_PRODUCTS = 100;
    public static final int MSG_PRODUCTS_ERROR = 101;
    public static final int MSG_STAMP_RULE = 104;
    public static final int MSG_GIFT_LIST = 105;
    public static final int MSG_EXCHANGE_LOADING = 106;

    public static final int MSG_CATEGORIES = 12110;
    public static final int MSG_CATEGORIES_ERROR = 12111;
    public static final int MSG_CATEGORIES_LOADING = 12112;

    public static final int TAB_ALL = 0;
    public static final int TAB_SALEABLE = 1;

    /**
     * Built once and reused by every page reply and by the exchange reply. A generic List type
     * cannot be named by a class literal, and Gson needs it to build ProductItemResponseModel
     * elements instead of maps.
     */
    private static final Type PRODUCT_LIST = new TypeToken<List<ProductItemResponseModel>>() {
    }.getType();

    public ProductRequester(Handler handler) {
        super(handler);
    }

    /**
     * The store's categories: 12112 loading; 12110 obj List&lt;CategoryResponseModel&gt;, also put
     * in AppState.categories; 12111 obj String error; 1261 no network.
     */
    public void loadCategories(String storeAccount) {
        // This is sent on the caller's thread before the worker starts, so it is queued ahead of
        // 12110 or 12111.
        send(MSG_CATEGORIES_LOADING, null);
        post("/eshop/v1_02/category/list", Requester.body("storeAccount", storeAccount), MSG_CATEGORIES_ERROR, "加载商品分类失败！",
                new Reply() {
                    @Override
                    public void onResult(String result) {
                        List<CategoryResponseModel> categories = gson.fromJson(result,
                                new TypeToken<List<CategoryResponseModel>>() {
                                }.getType());
                        // Assigned before the message goes out, so the new list is already in
                        // AppState when 12110 is handled.
                        AppState.categories = categories;
                        send(MSG_CATEGORIES, categories);
                    }
                });
    }

    /** A page of one category's products (keyword may be null). */
    public void loadCategoryProducts(String storeAccount, String categoryUid, String keyword, String start, String count, int tab) {
        // start and count arrive as text and go into the body as strings. count is parsed here
        // only for the last-page test: count "20" with a reply of 7 items gives arg1 1.
        loadPage(Requester.body("storeAccount", storeAccount, "categoryId", categoryUid, "searchKeyWord", keyword,
                "start", start, "itemsPerPage", count), Integer.parseInt(count), tab);
    }

    /** A page of all the store's products. */
    public void loadAllProducts(String storeAccount, int start, int count) {
        loadPage(Requester.body("storeAccount", storeAccount, "start", start, "itemsPerPage", count), count, TAB_ALL);
    }

    /** A page of the products in stock. */
    public void loadSaleableProducts(String storeAccount, int start, int count) {
        // Same body as loadAllProducts plus saleable 1. The reply carries arg2 TAB_SALEABLE so the
        // screen can keep it apart from the full list.
        loadPage(Requester.body("storeAccount", storeAccount, "saleable", 1, "start", start, "itemsPerPage", count), count, TAB_SALEABLE);
    }

    /**
     * What the store exchanges for points or stamps: 106 loading; 105 obj the list of products
     * to exchange when there are some (open the gift list), else 104 (open the stamp rules);
     * 101 obj String error.
     */
    public void loadExchangeInfo(String storeAccount, int start, int count) {
        send(MSG_EXCHANGE_LOADING, null);
        post("/eshop/v1_02/product/exchange", Requester.body("storeAccount", storeAccount, "start", start, "itemsPerPage", count),
                MSG_PRODUCTS_ERROR, "加载兑换信息失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        List<ProductItemResponseModel> list = gson.fromJson(result, PRODUCT_LIST);
                        // A "null" result parses to a null list, and it leads to the stamp rules
                        // just as an empty list does.
                        if (list != null && !list.isEmpty()) {
                            send(MSG_GIFT_LIST, list);
                        } else {
                            send(MSG_STAMP_RULE, null);
                        }
                    }
                });
    }

    /** A page of the products that points or stamps buy: 100 / 101 as the other pages (arg2 0). */
    public void loadPointProducts(String storeAccount, int start, int count) {
        // Same path and body as loadExchangeInfo, but it sends no loading message. The answer is
        // handled as a product page with arg2 TAB_ALL instead of a choice between 105 and 104.
        post("/eshop/v1_02/product/exchange", Requester.body("storeAccount", storeAccount, "start", start, "itemsPerPage", count),
                MSG_PRODUCTS_ERROR, "加载商品失败！", pageReply(count, TAB_ALL));
    }

    /**
     * Every search page shares this path, error code and text; only the body and the tab differ.
     */
    private void loadPage(org.json.JSONObject body, int count, int tab) {
        post("/eshop/v1_02/product/search", body, MSG_PRODUCTS_ERROR, "加载商品失败！", pageReply(count, tab));
    }

    /**
     * count and tab are captured per call, so page requests running at the same time each keep
     * their own values.
     */
    private Reply pageReply(final int count, final int tab) {
        return new Reply() {
            @Override
            public void onResult(String result) {
                List<ProductItemResponseModel> list = gson.fromJson(result, PRODUCT_LIST);
                // With count 20, a reply of 20 items gives arg1 0 (more may follow) and 19 items
                // give 1. If the real last page holds exactly count items it still gives 0, so the
                // next request returns an empty page with arg1 1.
                send(MSG_PRODUCTS, list.size() < count ? 1 : 0, tab, list);
            }
        };
    }
}

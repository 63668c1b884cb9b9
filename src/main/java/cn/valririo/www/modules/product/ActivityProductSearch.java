/*
 * Searches one store's products by keyword and lists them above a cart summary bar. searchProducts
 * posts message 102, builds a JSON body and sends it on a new thread, and SearchResponseCallback
 * passes the reply back to handler. The text watcher, scroll listener and callback are all given
 * this activity, and offset, noMoreData and products carry the paging state between them. The cart
 * bar follows AppState.discountCalculator as an observer from initData until releaseData. Pressing
 * settle sets checkoutPending and starts a calculation, and the resulting message 200 leads to
 * refreshView opening the cart.
 */
package cn.valririo.www.modules.product;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.CategoryResponseModel;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.order.ActivityOrderDetail;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索：输入关键字，停顿后搜索，滚动到底加载下一页，底部显示购物车。
 */
public class ActivityProductSearch extends BaseActivity implements View.OnClickListener {

    /**
     * Static so the text watcher, scroll listener and response callback reach the open screen.
     */
    static Handler handler;

    ListView listView;
    EditText searchEdit;
    ProductListAdapter adapter;
    List<ProductItemResponseModel> products = new ArrayList<ProductItemResponseModel>();
    int offset = 0;
    boolean noMoreData = false;
    CategoryResponseModel category;
    final Gson gson = new Gson();

    ImageView cartIcon;
    TextView cartAmountView;
    TextView cartCountView;
    Button settleButton;
    private TextView backView;

    private SearchCartSummaryUpdater cartSummaryUpdater;
    /**
     * Set by the settle button; the cart opens when the discount reply (msg 200) comes back.
     */
    private boolean checkoutPending = false;

    /**
     * 优惠计算完成时由价格计算对象调用
     */
    public static void onDiscountCalculated() {
        // handler stays null until a search screen has run initData, so a calculation that
        // finishes before then sends nothing.
        if (handler != null) {
            handler.sendEmptyMessage(200);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_search);
        backView = (TextView) findViewById(R.id.back);
        searchEdit = (EditText) findViewById(R.id.search_et);
        listView = (ListView) findViewById(R.id.product_lv);
        cartIcon = (ImageView) findViewById(R.id.cart_iv);
        cartAmountView = (TextView) findViewById(R.id.cart_total_tv);
        cartCountView = (TextView) findViewById(R.id.cart_cnt_tv);
        settleButton = (Button) findViewById(R.id.check_car_btn);
    }

    @Override
    protected void initData() {
        // Assigning the static field points discount replies at this, the newest search screen.
        handler = new SearchHandler(this, activity);
        footerView = createFooterView();
        cartSummaryUpdater = new SearchCartSummaryUpdater(this);
        // Registered here and removed in releaseData, so the calculator only updates this screen's
        // summary while it is alive.
        AppState.discountCalculator.addObserver(cartSummaryUpdater);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        settleButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        listView.setOnScrollListener(new SearchScrollListener(this));
        // Called once by hand so the bar shows the current cart before any calculation has run.
        cartSummaryUpdater.update(AppState.discountCalculator, null);
    }

    /**
     * 搜索商品，回复由SearchResponseCallback发给handler
     */
    void searchProducts(String storeAccount, String categoryUid, String keyword, String start, String limit) {
        // Message 102 is posted before the request thread starts, so it always reaches the handler
        // ahead of the reply.
        handler.sendEmptyMessage(102);
        JSONObject params = new JSONObject();
        try {
            params.put("storeAccount", storeAccount);
            // JSONObject.put with a null value removes the key, so a missing category or start is
            // sent as an explicit JSON null instead of being left out.
            params.put("categoryId", categoryUid == null ? JSONObject.NULL : categoryUid);
            params.put("searchKeyWord", keyword);
            params.put("start", start == null ? JSONObject.NULL : start);
            params.put("itemsPerPage", limit);
        } catch (JSONException e) {
            // Only a bad key or a non-finite number makes put throw, so the request still goes out
            // with whatever was already put.
            Logger.log(e);
        }
        String url = AppConstants.getUrl("/eshop/v1_02/product/search");
        // The callback gets the url and body along with this screen; the request never blocks the
        // UI thread.
        new Thread(new HttpRequestTask(url, params.toString(), new SearchResponseCallback(this, url, params))).start();
    }

    /**
     * 优惠计算后刷新列表；结算按钮按下过则打开购物车
     */
    void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (checkoutPending) {
            // Cleared before the cart opens, so later discount replies, for example after cart
            // changes, do not open it again.
            checkoutPending = false;
            // 752356 is the request code that onActivityResult matches to pass a placed order on
            // to the order detail screen.
            startActivityForResult(new Intent(this, ActivityCheckoutCarNew.class), 752356);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closeActivity(0);
                break;
            case R.id.check_car_btn:
                // An empty cart only shows a toast: no calculation starts and checkoutPending
                // stays false, so no cart opens.
                if (AppState.discountCalculator.getTotalQuantity() == 0) {
                    showToast(getString(R.string.cart_empty));
                    break;
                }
                showLoading(getString(R.string.checkout_calculating));
                checkoutPending = true;
                // The total is copied before calculate() runs, so it is the amount as it stood
                // when settle was pressed.
                ActivityMain.cartTotal = AppState.discountCalculator.getTotalAmount();
                // 2 marks the search screen as the one waiting for the discount result;
                // releaseData resets it only while it is still 2.
                AppState.entryPoint = 2;
                ActivityProductDetail.refreshFlag = 0;
                AppState.discountCalculator.calculate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cart reports a placed order with this code, as it does to ActivityMain.
        if (requestCode == 752356 && resultCode == 964678765) {
            Intent orderDetail = new Intent(this, ActivityOrderDetail.class);
            orderDetail.putExtra("from", 18378);
            orderDetail.putExtra("orderNo", data.getStringExtra("orderNo"));
            orderDetail.putExtra("customerNumber", data.getStringExtra("customerNumber"));
            startActivity(orderDetail);
        }
        // The superclass still receives every result, including codes this screen ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Other screens can change cart quantities, so the rows are redrawn on return.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The basket sets entryPoint 1; discount results go back to the store screen's handler.
        AppState.entryPoint = 0;
        super.onResume();
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
        // Without this, the shared calculator would keep updating a closed screen's views.
        AppState.discountCalculator.deleteObserver(cartSummaryUpdater);
        // Reset only if this screen's marker is still set, so a value another screen has set in
        // the meantime is kept.
        if (AppState.entryPoint == 2) {
            AppState.entryPoint = 0;
        }
    }
}

/*
 * Lists the products of the banner passed as the "sdkBanner" extra. setupViews posts 1100 to
 * OnSaleHandler to start loading. loadProducts posts 102 and runs the request on a new thread, and
 * OnSaleResponseCallback returns the page to the handler. The paging fields are package-private so
 * the handler, callback and scroll listener, which all receive this activity, can reach them.
 * OnSaleSummaryUpdater observes the discount calculator from initData until releaseData, keeping
 * the cart summary current.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.SdkBanner;
import cn.valririo.www.modules.common.BaseActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位（类型Product）对应的商品列表，分页加载，底部显示购物车合计。
 */
public class ActivityProductOnSale extends BaseActivity implements View.OnClickListener {

    OnSaleHandler handler;
    SdkBanner category;
    ListView listView;
    TextView summaryText;
    private TextView backView;
    ProductListAdapter adapter;
    /**
     * The rows gathered so far; offset starts at 0 and noMoreData at false, so loading begins from
     * the first item.
     */
    List<ProductItemResponseModel> products = new ArrayList<ProductItemResponseModel>();
    int offset = 0;
    boolean noMoreData = false;
    final Gson gson = new Gson();
    private OnSaleSummaryUpdater summaryUpdater;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_on_sale);
        backView = (TextView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.product_lv);
        summaryText = (TextView) findViewById(R.id.summary_tv);
    }

    @Override
    protected void initData() {
        category = (SdkBanner) getIntent().getSerializableExtra("sdkBanner");
        handler = new OnSaleHandler(this);
        summaryUpdater = new OnSaleSummaryUpdater(this);
        // Registered here and removed in releaseData; without that removal the shared calculator
        // would keep notifying this screen after it is gone.
        AppState.discountCalculator.addObserver(summaryUpdater);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        listView.setOnScrollListener(new OnSaleScrollListener(this));
        // A manual first update fills the summary before the calculator next changes.
        summaryUpdater.update(AppState.discountCalculator, null);
        // The first load is started through the handler, after the back and scroll listeners are
        // set.
        handler.sendEmptyMessage(1100);
    }

    /**
     * 加载广告位商品，回复由OnSaleResponseCallback发给handler
     */
    void loadProducts(String storeAccount, int id, int offset, int limit) {
        // Posted before the thread starts, so 102 reaches the handler ahead of any reply.
        handler.sendEmptyMessage(102);
        JSONObject params = new JSONObject();
        try {
            params.put("storeAccount", storeAccount);
            params.put("bannerId", id);
            params.put("start", offset);
            params.put("itemsPerPage", limit);
        } catch (JSONException e) {
            Logger.log(e);
        }
        String url = AppConstants.getUrl("/eshop/v1_02/product/banner");
        // url and params also go to the callback, so it can send the same request again.
        new Thread(new HttpRequestTask(url, params.toString(), new OnSaleResponseCallback(this, url, params))).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            closeActivity(0);
        }
    }

    @Override
    protected void onResume() {
        // Other screens can change cart quantities, so the rows are redrawn on return.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
        // Balances the addObserver in initData.
        AppState.discountCalculator.deleteObserver(summaryUpdater);
    }
}

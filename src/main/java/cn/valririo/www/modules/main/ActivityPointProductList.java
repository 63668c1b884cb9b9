/*
 * Shows the store's point products in a list that cannot be ordered from. setupViews shows a
 * loading state and asks ProductRequester for one batch. The anonymous handler built in initData
 * turns the reply into a ProductListAdapter, a toast or the network-error view. releaseData
 * cancels the requester. ActivityGiftList reuses the whole screen unchanged.
 */
package cn.valririo.www.modules.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.ProductRequester;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.product.ProductListAdapter;

import java.util.List;

/**
 * 积分/印花可兑换的商品列表（只看，不加入购物车）。
 */
public class ActivityPointProductList extends BaseActivity implements View.OnClickListener {

    private TextView backView;
    private ListView listView;
    private ProductRequester requester;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_point_product_list);
        backView = (TextView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.product_lv);
    }

    @Override
    protected void initData() {
        // Built in initData, before setupViews sends the request, so the requester already has a
        // handler for its reply.
        requester = new ProductRequester(new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // A reply can arrive after the screen began finishing; it is dropped so no view of
                // a closing activity is touched.
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                if (msg.what == ProductRequester.MSG_PRODUCTS) {
                    List<ProductItemResponseModel> products = (List<ProductItemResponseModel>) msg.obj;
                    // An empty result still falls through to setAdapter, so the list is reset to
                    // empty after the toast.
                    if (products.size() == 0) {
                        showToast(getString(R.string.category_no_product));
                    }
                    listView.setAdapter(new ProductListAdapter(ActivityPointProductList.this, products, false, false, true));
                } else if (msg.what == ProductRequester.MSG_PRODUCTS_ERROR) {
                    showToast((String) msg.obj);
                } else if (msg.what == 1261) {
                    showNetError();
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        showLoading(getString(R.string.loading));
        // Called once with 0 and 30; nothing in this class asks for a further page.
        requester.loadPointProducts(AppState.storeInfo.getStoreAccount(), 0, 30);
    }

    @Override
    public void onClick(View v) {
        closeActivity(0);
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
        // Cancels any outstanding request when the screen releases its data.
        requester.cancel();
    }
}

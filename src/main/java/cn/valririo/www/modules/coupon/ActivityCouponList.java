/*
 * Lists the member's coupons through CouponAdapter and shows emptyText while the list is empty.
 * setupViews sends the request with the current store account and member; CouponListHandler then
 * shows a wait dialog, fills the adapter or reports errors, through the package-visible fields
 * handler, adapter and the views. No listeners are paused while loading, and nothing is released
 * on destroy.
 */
package cn.valririo.www.modules.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * The logged-in member's coupons in the current store, fetched from the server on open
 * (CouponListHandler takes the replies).
 */
public class ActivityCouponList extends BaseActivity implements View.OnClickListener {

    CouponListHandler handler;
    private DataRequester requester;

    CouponAdapter adapter;

    private TextView backButton;
    ListView couponListView;
    TextView emptyText;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_coupon_list);
        backButton = (TextView) findViewById(R.id.back_tv);
        couponListView = (ListView) findViewById(R.id.coupon_lv);
        emptyText = (TextView) findViewById(R.id.empty_tv);
    }

    @Override
    protected void initData() {
        // The handler gets both this screen and the activity field, so it can tell when the screen
        // has been destroyed; it is built before the requester, which posts its replies to it.
        handler = new CouponListHandler(this, activity);
        requester = new DataRequester(handler);
        adapter = new CouponAdapter(this);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        couponListView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows, including before the reply
        // arrives.
        couponListView.setEmptyView(emptyText);

        // AppState.storeInfo and AppState.customerInfo must be set before this screen opens; the
        // request goes out while onCreate is still running.
        requester.loadCoupons(AppState.storeInfo.getStoreAccount(), AppState.customerInfo.getCustomer());
    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void releaseData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back text has this listener, so any click closes the screen.
        closeActivity(0);
    }
}

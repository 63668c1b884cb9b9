/*
 * initData reads the order number and customer number from the intent and creates
 * OrderDetailHandler. setupViews shows the number at once and calls loadOrder, which posts JSON to
 * the order-detail endpoint on a new thread. OrderDetailCallback parses the reply and posts it to
 * the handler. The handler calls showOrder on its own thread to fill the fields.
 */
package cn.valririo.www.modules.order;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.mo.SdkHistoryOrder;
import cn.valririo.www.mo.TicketItem;
import cn.valririo.www.modules.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Order detail, opened by the store front after an order is placed (extras "from", "orderNo",
 * "customerNumber"). It asks the server for the order and shows its number, date, total, contact,
 * payment method, comment and items.
 */
public class ActivityOrderDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the intent extras; if an extra is missing the value is null, and JSONObject.put
     * with a null value leaves that key out of the request.
     */
    String orderNo;
    String customerNumber;
    /**
     * Package-private so OrderDetailCallback can post its messages to it.
     */
    Handler handler;

    private TextView backView;
    private TextView orderNoView;
    private TextView orderDateView;
    private TextView totalView;
    private TextView contactView;
    private TextView payMethodView;
    private TextView commentView;
    private TextView itemsView;

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        customerNumber = getIntent().getStringExtra("customerNumber");
        // Created before setupViews starts the request, so the callback always finds a handler.
        handler = new OrderDetailHandler(this, context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_detail);
        backView = (TextView) findViewById(R.id.bak);
        orderNoView = (TextView) findViewById(R.id.order_no_tv);
        orderDateView = (TextView) findViewById(R.id.order_date_tv);
        totalView = (TextView) findViewById(R.id.total_tv);
        contactView = (TextView) findViewById(R.id.contact_tv);
        payMethodView = (TextView) findViewById(R.id.pay_method_tv);
        commentView = (TextView) findViewById(R.id.comment_tv);
        itemsView = (TextView) findViewById(R.id.items_tv);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        // The number from the intent is shown before the server replies; showOrder later
        // overwrites it with the server's value.
        orderNoView.setText(orderNo);
        loadOrder();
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

    /**
     * Asks the server for the order; the reply reaches OrderDetailHandler.
     */
    void loadOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("storeAccount", AppState.storeInfo.getStoreAccount());
            params.put("orderNo", orderNo);
            params.put("customerNumber", customerNumber);
        } catch (JSONException e) {
            // On a JSON error nothing is sent and no loading state has been shown yet, so the
            // screen keeps only the intent's number.
            return;
        }
        String url = AppConstants.getUrl("/eshop/v1_02/order/detail");
        // Shown before the thread starts; every code OrderDetailHandler handles hides it again.
        showLoading(getString(R.string.please_wait));
        new Thread(new HttpRequestTask(url, params.toString(), new OrderDetailCallback(this))).start();
    }

    void showOrder(SdkHistoryOrder order) {
        orderNoView.setText(order.getOrderNo());
        orderDateView.setText(order.getTicketCreateDateTime());
        // Rounded half-up to two places, so 12.345 shows as 12.35 after the currency symbol.
        totalView.setText(AppState.currencySymbol + order.getTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        contactView.setText(order.getName() + " " + order.getTel() + "\n" + order.getAddress());
        payMethodView.setText(order.getPaymentMethod());
        commentView.setText(order.getComment());
        StringBuilder items = new StringBuilder();
        if (order.getTicketItems() != null) {
            for (TicketItem item : order.getTicketItems()) {
                // Quantity drops trailing zeros and price is rounded to two places, so quantity
                // 2.000 and price 12.5 give a row of the name, " x2", two spaces, the symbol and
                // 12.50.
                items.append(item.getName()).append(" x").append(item.getQuantity().stripTrailingZeros().toPlainString())
                        .append("  ").append(AppState.currencySymbol).append(item.getSellPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString()).append('\n');
            }
        }
        // trim removes the final newline; with no items the view ends up empty.
        itemsView.setText(items.toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bak:
                closeActivity(0);
                break;
        }
    }
}

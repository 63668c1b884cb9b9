/*
 * Places orders and follows them up. submitOrder turns the cart's ProductItems into BasketItem
 * lines, skipping quantities of zero or less, and serialises them with Gson into a JSONArray. It
 * posts them with the payment, contact and delivery fields, and AppState.expendMethod becomes two
 * 0/1 flags. An answer holding a requirePayAuth key is read by the shared payAuthReply under 150
 * rather than as an order. checkOrder asks whether an order is paid, and requestCustomer fetches
 * the member's pay-auth state.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.BasketItem;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.SdkOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places orders and asks about them.
 */
public class OrderSubmitter extends Requester {

    public static final int MSG_ORDER = 130;
    public static final int MSG_ORDER_ERROR = 131;
    public static final int MSG_ORDER_LOADING = 132;
    public static final int MSG_PAY_AUTH = 150;
    public static final int MSG_PAY_AUTH_ERROR = 151;
    public static final int MSG_PAY_AUTH_LOADING = 152;
    public static final int MSG_ORDER_CHECKED = 1300;
    public static final int MSG_ORDER_CHECK_ERROR = 1310;
    public static final int MSG_ORDER_CHECK_LOADING = 1320;

    public OrderSubmitter(Handler handler) {
        super(handler);
    }

    /**
     * Places the order of the cart's lines: 132 loading; 130 obj SdkOrderInfo (payMethor,
     * orderNo, orderCreateDateTime, customerNumber; for "alipay" also onlinePaymentUrl and
     * completeUrl); 150 as {@link #requestCustomer} when a balance payment needs a payment
     * password the member has not set yet; 131 obj String, the server's refusal; 1261 no network.
     */
    public void submitOrder(String storeAccount, CustomerResponseModel customer, List<ProductItem> items, String payMethod,
            String password, String name, String tel, String address, String remark, String estimatedTime) {
        send(MSG_ORDER_LOADING, null);
        List<BasketItem> lines = new ArrayList<BasketItem>();
        for (ProductItem item : items) {
            // signum keeps only strictly positive quantities; for lines of 2, 0 and -1, only the
            // first is sent.
            if (item.getBuyQty().signum() > 0) {
                // The BigDecimal quantity is narrowed to a float for BasketItem.
                lines.add(new BasketItem(item.getProductItemResponseModel().getProductUid(), item.getBuyQty().floatValue(),
                        item.getProductItemResponseModel().getDisplayName(), item.getComment(), item.getSelectedProductTagUids()));
            }
        }
        JSONArray basketItems;
        try {
            // Gson's text is parsed back into a JSONArray, so the lines nest in the body as an
            // array rather than as a string.
            basketItems = new JSONArray(gson.toJson(lines));
        } catch (JSONException e) {
            // A JSONException here becomes an unchecked exception on the caller's thread, and no
            // request is sent.
            throw new IllegalStateException(e);
        }
        // A null customer sends a null customerNumber.
        post("/eshop/v1_02/order/submit", Requester.body("storeAccount", storeAccount,
                "customerNumber", customer == null ? null : customer.getCustomerNumber(),
                "basketItems", basketItems, "payMethod", payMethod, "password", password, "name", name, "tel", tel,
                "address", address, "remark", remark, "estimatedTime", estimatedTime,
                "addressFromQRCode", AppState.expendMethod == 2 ? 1 : 0, "isReservation", AppState.expendMethod == 3 ? 1 : 0),
                MSG_ORDER_ERROR, "下单失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        // Decided by a substring test on the raw text: the quoted key anywhere in
                        // the answer selects the pay-auth branch.
                        if (result.contains("\"requirePayAuth\"")) {
                            // Sends 150 with the flags in arg1 and arg2, the same form
                            // requestCustomer produces, so a screen handles both alike.
                            DataRequester.payAuthReply(OrderSubmitter.this, MSG_PAY_AUTH).onResult(result);
                        } else {
                            send(MSG_ORDER, gson.fromJson(result, SdkOrderInfo.class));
                        }
                    }
                });
    }

    /**
     * Asks whether an online-paid order is paid: 1320 loading; 1300 arg1 1 paid (obj the
     * SdkOrderInfo) or 0 unpaid; 1310 obj String error; 1261 no network.
     */
    public void checkOrder(String storeAccount, final SdkOrderInfo order) {
        send(MSG_ORDER_CHECK_LOADING, null);
        // The order must be non-null; only its orderNo is sent.
        post("/eshop/v1_02/order/check", Requester.body("storeAccount", storeAccount, "orderNo", order.getOrderNo()),
                MSG_ORDER_CHECK_ERROR, "查询订单失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            // optString gives "" when "order" is missing, which Gson turns into
                            // null, and the order that was asked about is then sent instead.
                            SdkOrderInfo checked = gson.fromJson(jo.optString("order"), SdkOrderInfo.class);
                            // A missing "paid" key counts as unpaid.
                            boolean paid = jo.optBoolean("paid");
                            // obj is never null: it is either the checked order or the one that
                            // was asked about.
                            send(MSG_ORDER_CHECKED, paid ? 1 : 0, 0, checked == null ? order : checked);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
    }

    /**
     * The member's pay-auth state before paying from the balance: 152 loading; 150 arg1 1 when
     * pay-auth is required (0 not), arg2 1 when the member has a payment password (0 none);
     * 151 obj String error; 1261 no network.
     */
    public void requestCustomer(String storeAccount, String customerNumber, boolean withPayAuth) {
        send(MSG_PAY_AUTH_LOADING, null);
        // Same endpoint as DataRequester.queryCustomer, plus the withPayAuth flag; the answer is
        // read through payAuthReply, so only the two flags reach the screen.
        post("/eshop/v1_02/customer/query", Requester.body("storeAccount", storeAccount, "customerNumber", customerNumber,
                "withPayAuth", withPayAuth),
                MSG_PAY_AUTH_ERROR, "查询会员失败！", DataRequester.payAuthReply(this, MSG_PAY_AUTH));
    }
}

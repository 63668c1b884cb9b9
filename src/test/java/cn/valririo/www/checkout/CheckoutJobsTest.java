/*
 * Drives the basket, order form and payment screens end to end under Robolectric. Tests click real
 * views and hand started intents and finished results between activities by hand, through the
 * helpers of CheckoutTestCase. Each test first sets app-wide state in AppState (store, member,
 * basket lines), and only then opens the basket, because every later screen reads that state.
 * orderForm chains the basket to the order form and goes through the comment screen when the
 * basket sends there first. The amounts asserted follow from the server's prices, for example
 * product 10001 at ¥10.00 and 10101 at ¥7.50.
 */
package cn.valririo.www.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.SdkOrderInfo;
import cn.valririo.www.modules.checkout.ActivityCheckoutAliPay;
import cn.valririo.www.modules.checkout.ActivityCheckoutBuyOK;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.checkout.ActivityCheckoutOrder;
import cn.valririo.www.modules.checkout.BasketAdapter;
import cn.valririo.www.modules.checkout.ZbakActivityCheckoutInputPassword;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;
import cn.valririo.www.modules.customer.ZbakActivityCustomerPassword;
import cn.valririo.www.modules.order.ActivityOrderComment;
import cn.valririo.www.modules.order.ActivityOrderDetail;

/** One test a job of the basket, order and payment screens, against the stand-in server. */
public class CheckoutJobsTest extends CheckoutTestCase {

    /**
     * Reads a TextView's current text. The cast fails if the id is another kind of view, and a
     * null from findViewById (an id not in the layout) ends in a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Member C0001 in store xm001 with the lines in the basket, at the order form. */
    static ActivityCheckoutOrder orderForm(ActivityCheckoutCarNew[] cartOut) {
        // Needs the store, member and basket to be set up first. The no-argument overload below
        // does that for the common case.
        ActivityCheckoutCarNew cart = openCart();
        cart.findViewById(R.id.buy_bn).performClick();
        // cartOut is a one-element out-parameter, so a caller can later check the basket's own
        // result after the order finishes. Passing null skips it.
        if (cartOut != null) {
            cartOut[0] = cart;
        }
        // Uses peek rather than get, so the started intent stays queued for whichever next call
        // below consumes it.
        Intent started = shadowOf(cart).peekNextStartedActivity();
        // When the basket starts the comment screen first, submitting that screen and passing its
        // result back makes the basket go on to start the order form.
        if (started.getComponent().getClassName().equals(ActivityOrderComment.class.getName())) {
            ActivityOrderComment comment = open(ActivityOrderComment.class, next(cart, ActivityOrderComment.class));
            comment.findViewById(R.id.order).performClick();
            passResult(cart, started, comment);
        }
        return open(ActivityCheckoutOrder.class, next(cart, ActivityCheckoutOrder.class));
    }

    /**
     * A fixed setup: store xm001, member C0001 and three of product 10001, which gives ¥30.00 of
     * goods.
     */
    static ActivityCheckoutOrder orderForm() {
        enterStore("xm001");
        logIn("C0001");
        addToCart(10001, 3);
        return orderForm(null);
    }

    @Test
    public void basketGroupsItsLinesChangesQuantitiesAndEmptiesAfterConfirm() {
        // The two products fall in different categories, so the basket shows two groups.
        enterStore("xm001");
        addToCart(10001, 2);
        addToCart(10101, 1);
        ActivityCheckoutCarNew cart = openCart();
        ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.list_lv);
        BasketAdapter adapter = (BasketAdapter) list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("水果", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
        assertEquals("零食", ((TextView) adapter.getGroupView(1, true, null, list)).getText().toString());
        // The count sums quantities, 2 + 1 = 3, and the total is 2 × 10.00 + 7.50 = 27.50.
        assertEquals("3", text(cart, R.id.count_tv));
        assertEquals("¥27.50", text(cart, R.id.total_tv));

        // Group 1 holds only 10101. Plus raises it to 2, so the count becomes 4 and the total
        // 20.00 + 2 × 7.50 = 35.00.
        adapter.getChildView(1, 0, true, null, list).findViewById(R.id.plus_btn).performClick();
        settle();
        assertEquals("4", text(cart, R.id.count_tv));
        assertEquals("¥35.00", text(cart, R.id.total_tv));
        for (int i = 0; i < 2; i++) {
            // The adapter is read from the list again on each round, so each click goes to the
            // adapter the list holds after the last change.
            adapter = (BasketAdapter) list.getExpandableListAdapter();
            // Two minus clicks take 10101 from 2 to 0. That removes its line and its group,
            // leaving 1 group, count 2 and total 20.00.
            adapter.getChildView(1, 0, true, null, list).findViewById(R.id.minus_btn).performClick();
            settle();
        }
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2", text(cart, R.id.count_tv));
        assertEquals("¥20.00", text(cart, R.id.total_tv));

        // up_bn opens a confirm dialog. Confirming it empties the basket in AppState and finishes
        // the screen.
        cart.findViewById(R.id.up_bn).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        settle();
        assertTrue(AppState.discountCalculator.getProductItems().isEmpty());
        assertEquals("0", text(cart, R.id.count_tv));
        assertTrue(cart.isFinishing());
    }

    @Test
    public void checkoutOpensTheOrderFormOrFirstTheCommentOutsideBusinessHours() {
        enterStore("xm001");
        logIn("C0001");
        addToCart(10001, 3);
        ActivityCheckoutCarNew cart = openCart();
        cart.findViewById(R.id.buy_bn).performClick();
        // Inside business hours the basket starts the order form directly.
        next(cart, ActivityCheckoutOrder.class);

        // With begin and end set to the same minute, the current time falls outside business
        // hours. The basket then starts the comment screen, whose tip names that time.
        AppState.storeInfo.setBusinessBeginTime("23:59");
        AppState.storeInfo.setBusinessEndTime("23:59");
        cart.findViewById(R.id.buy_bn).performClick();
        Intent started = next(cart, ActivityOrderComment.class);
        ActivityOrderComment comment = open(ActivityOrderComment.class, started);
        assertTrue(text(comment, R.id.login_tip).contains("23:59"));
        ((EditText) comment.findViewById(R.id.comment_et)).setText("明早再送");
        comment.findViewById(R.id.order).performClick();
        passResult(cart, started, comment);
        ActivityCheckoutOrder order = open(ActivityCheckoutOrder.class, next(cart, ActivityCheckoutOrder.class));
        assertEquals("明早再送", text(order, R.id.comment_et));
        assertEquals(View.VISIBLE, order.findViewById(R.id.login_tip).getVisibility());
    }

    @Test
    public void scanningAStoreCodeFillsTheInStoreAddress() throws Exception {
        // In-store mode 2 with a table address already known, which the form uses as its address.
        AppState.isInStore = true;
        AppState.expendMethod = 2;
        AppState.currentAddress = "A区1号桌";
        ActivityCheckoutOrder order = orderForm();
        assertEquals("A区1号桌", text(order, R.id.address_et));
        order.findViewById(R.id.scan_action).performClick();
        Intent scan = next(order, ActivityCaptureNew.class);
        // The scanned code is a store URL carrying the account in a and the URL-encoded table in
        // addr.
        Intent code = new Intent().putExtra("code", server.baseUrl() + "/s?a=xm001&addr=" + URLEncoder.encode("B区2号桌", "UTF-8"));
        // Delivers the scan result straight to the form with result code 98765, without opening
        // the capture screen. Robolectric matches the request by the scan intent.
        shadowOf(order).receiveResult(scan, 98765, code);
        assertEquals("B区2号桌", text(order, R.id.address_et));
        assertEquals("B区2号桌", AppState.currentAddress);
        // A new table changes the address only; the expend method stays as it was.
        assertEquals(2, AppState.expendMethod);
    }

    @Test
    public void balancePaymentSetsThenAsksForThePasswordWhichTheServerChecks() {
        enterStore("xm001");
        // C0004 is a member with no payment password, so paying from balance first needs one to be
        // set.
        logIn("C0004");
        addToCart(10001, 3);
        ActivityCheckoutOrder order = orderForm(null);
        order.findViewById(R.id.balance_rl).performClick();
        order.findViewById(R.id.order).performClick();
        settle();
        // Placing a balance order for that member starts the password-setting screen before
        // anything is paid.
        Intent setIt = next(order, ZbakActivityCustomerPassword.class);
        ZbakActivityCustomerPassword set = open(ZbakActivityCustomerPassword.class, setIt);
        ((EditText) set.findViewById(R.id.password_et)).setText("654321");
        set.findViewById(R.id.submit_bn).performClick();
        settle();
        // Passing the set screen's result back makes the order form go on to ask for the password.
        passResult(order, setIt, set);
        Intent enterIt = next(order, ZbakActivityCheckoutInputPassword.class);
        ZbakActivityCheckoutInputPassword enter = open(ZbakActivityCheckoutInputPassword.class, enterIt);
        ((EditText) enter.findViewById(R.id.password_et)).setText("654321");
        enter.findViewById(R.id.order).performClick();
        passResult(order, enterIt, enter);
        // The right password places the order, paid from balance.
        SdkOrderInfo info = (SdkOrderInfo) next(order, ActivityCheckoutBuyOK.class).getSerializableExtra("sdkOrderInfo");
        assertEquals("customerbalance", info.getPayMethor());
        // Reads the member back from the server through the app's own requester, to see the
        // balance after paying.
        CustomerResponseModel after = (CustomerResponseModel) reply(h -> new cn.valririo.www.http.DataRequester(h)
                .queryCustomer("xm001", AppState.customerInfo.getCustomer()), 11160).obj;
        // setScale(2) without a rounding mode throws if the balance has more than two decimals, so
        // this also checks the server keeps cents only.
        assertEquals("65.00", after.getMoney().setScale(2).toString());
    }

    @Test
    public void alipayPageAndSdkAnswerUnpaidAndLeavingAsksTheServer() {
        ActivityCheckoutOrder order = orderForm();
        // Picks Alipay as the payment method before placing the order.
        order.findViewById(R.id.alipay).performClick();
        order.findViewById(R.id.order).performClick();
        settle();
        Intent paying = next(order, ActivityCheckoutAliPay.class);
        ActivityCheckoutAliPay page = open(ActivityCheckoutAliPay.class, paying);
        // The order is still unpaid on the server, so confirming on the cashier page returns a
        // result that makes the form toast failure and stay open.
        page.findViewById(R.id.confirm_bn).performClick();
        passResult(order, paying, page);
        assertEquals(order.getString(R.string.pay_failed), toast());
        assertTrue(!order.isFinishing());

        // Clears the earlier failure toast so that waitUntil can only match the one from the
        // top-up.
        ShadowToast.reset();
        // alipay_fast opens an amount dialog, and confirming it starts a top-up through the pay
        // SDK.
        order.findViewById(R.id.alipay_fast).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getInput().setText("50");
        dialog.getConfirmButton().performClick();
        // The SDK answer comes later than the click, so the test polls for the toast instead of
        // asserting once.
        waitUntil(() -> order.getString(R.string.pay_failed).equals(toast()));
    }

    @Test
    public void aCashOrderFromThePrefilledFormShowsItsNumberAndTheServersOrder() {
        // Gets the basket back from orderForm, so its result can be checked after the success
        // screen closes.
        ActivityCheckoutCarNew[] cart = new ActivityCheckoutCarNew[1];
        enterStore("xm001");
        logIn("C0001");
        addToCart(10001, 3);
        ActivityCheckoutOrder order = orderForm(cart);
        // A fresh member with no cached values gets name, phone and address prefilled from the
        // profile.
        assertEquals("张三", text(order, R.id.name_et));
        assertEquals("13800000001", text(order, R.id.tel_et));
        assertEquals("厦门市思明区湖滨南路1号", text(order, R.id.address_et));
        for (int id : new int[]{R.id.cash, R.id.balance_rl, R.id.alipay, R.id.alipay_fast}) {
            assertEquals(View.VISIBLE, order.findViewById(id).getVisibility());
        }
        // Shows C0001's balance of ¥200.00 next to the payment choices.
        assertEquals("¥200.00", text(order, R.id.alipay_status));
        assertEquals("3", text(order, R.id.item_count));
        // The goods total is 3 × 10.00 = 30.00, and shipping is shown apart as 5.
        assertEquals("¥30.00", text(order, R.id.total));
        assertEquals("5元", text(order, R.id.shipping_note));

        // Cash is already chosen when the form opens, so the order is placed without picking a
        // method.
        order.findViewById(R.id.order).performClick();
        settle();
        Intent placed = next(order, ActivityCheckoutBuyOK.class);
        SdkOrderInfo info = (SdkOrderInfo) placed.getSerializableExtra("sdkOrderInfo");
        assertEquals("cash", info.getPayMethor());
        assertEquals(order.getString(R.string.buy_success_gou), toast());
        assertTrue(AppState.discountCalculator.getProductItems().isEmpty());
        assertTrue(order.isFinishing());
        ActivityCheckoutBuyOK ok = open(ActivityCheckoutBuyOK.class, placed);
        assertEquals(info.getOrderNo(), text(ok, R.id.order_no_tv));
        assertEquals(info.getOrderCreateDateTime(), text(ok, R.id.order_date_tv));
        assertEquals("0592-1234567", text(ok, R.id.tel_tv));
        ok.findViewById(R.id.tel_ly).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(ok).getNextStartedActivity().getAction());

        // Finishing the success screen also finishes the basket, with result 964678765 and the
        // order number as its result.
        ok.findViewById(R.id.finish_bn).performClick();
        assertTrue(ok.isFinishing());
        assertTrue(cart[0].isFinishing());
        assertEquals(964678765, shadowOf(cart[0]).getResultCode());
        Intent back = shadowOf(cart[0]).getResultIntent();
        assertEquals(info.getOrderNo(), back.getStringExtra("orderNo"));

        // What ActivityMain starts on result 964678765.
        Intent detail = new Intent(ok, ActivityOrderDetail.class).putExtra("from", 18378)
                .putExtra("orderNo", back.getStringExtra("orderNo")).putExtra("customerNumber", back.getStringExtra("customerNumber"));
        ActivityOrderDetail shown = open(ActivityOrderDetail.class, detail);
        assertEquals(info.getOrderNo(), text(shown, R.id.order_no_tv));
        // The detail total is goods 30.00 plus 5 shipping, which makes 35.00.
        assertEquals("¥35.00", text(shown, R.id.total_tv));
        assertTrue(text(shown, R.id.items_tv).startsWith("红富士苹果 x3"));
    }

    @Test
    public void basketShowsEachTagSelectionWithItsTagsAndItsOwnPrice() {
        enterStore("xm001");
        // Adding the same product twice makes two separate lines, one for each tag selection.
        addToCart(10003, 1);
        addToCart(10003, 1);
        // Tag uids are set straight on the basket lines, one selection each.
        AppState.discountCalculator.getProductItems().get(0).setSelectedProductTagUids(Arrays.asList(501L));
        AppState.discountCalculator.getProductItems().get(1).setSelectedProductTagUids(Arrays.asList(502L));
        ExpandableListView list = (ExpandableListView) openCart().findViewById(R.id.list_lv);
        // Both lines sit in group 0, and child 1 is the line with tag 502.
        View large = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        // The line's name carries its tag and the tag's added price, and the price shown is that
        // line's own, not the product's base price.
        assertEquals("水果拼盘 大份¥10", ((TextView) large.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("¥35.00", ((TextView) large.findViewById(R.id.price_tv)).getText().toString());
    }
}

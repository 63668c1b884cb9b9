/*
 * Checks the rules the checkout jobs rest on, using the same helpers and app state as
 * CheckoutJobsTest. The basket's buy button refuses an empty basket, invalid items, a missing
 * network and a disabled member, each with its own message. Other tests pin the order in which the
 * order form prefills its fields, the pickup time slots, and how pay SDK status codes and a paid
 * cashier order are answered.
 */
package cn.valririo.www.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import java.util.Arrays;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.mo.SdkOrderInfo;
import cn.valririo.www.modules.checkout.ActivityCheckoutAliPay;
import cn.valririo.www.modules.checkout.ActivityCheckoutBuyOK;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.checkout.ActivityCheckoutOrder;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;
import cn.valririo.www.modules.customer.ActivityCustmerBalanceRechargeSuccess;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;

/** The rules the checkout jobs rest on: the gate's refusals, prefill order, pickup slots, pay results. */
public class CheckoutRulesTest extends CheckoutTestCase {

    /**
     * Delegates to CheckoutJobsTest so that both classes read views the same way.
     */
    static String text(android.app.Activity activity, int id) {
        return CheckoutJobsTest.text(activity, id);
    }

    @Test
    public void gateRefusesWithoutNetworkWithInvalidItemsOrAnEmptyBasketAndHandlesMembers() {
        enterStore("xm001");
        ActivityCheckoutCarNew cart = openCart();
        cart.findViewById(R.id.buy_bn).performClick();
        // With an empty basket, buying only toasts and starts nothing.
        assertEquals(cart.getString(R.string.basket_empty), toast());

        // Product 10004 is one the basket treats as invalid, so buying is refused.
        addToCart(10004, 1);
        cart = openCart();
        cart.findViewById(R.id.buy_bn).performClick();
        assertEquals(cart.getString(R.string.cart_invalid_items), toast());

        // Clears the invalid line, so the network is the only thing left to refuse on.
        AppState.discountCalculator.getProductItems().clear();
        addToCart(10001, 3);
        cart = openCart();
        // Keeps the real active network so it can be restored. The shadow's setting would
        // otherwise stay for the rest of the test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is treated as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        cart.findViewById(R.id.buy_bn).performClick();
        assertEquals(cart.getString(R.string.network_unavailable), toast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Member C0003 is refused: the basket starts nothing and shows an alert asking to log in
        // again.
        logIn("C0003");
        cart.findViewById(R.id.buy_bn).performClick();
        assertNull(shadowOf(cart).peekNextStartedActivity());
        AlertDialog disabled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(cart.getString(R.string.sys_relogin), shadowOf(disabled).getMessage().toString());
        // Confirming the alert forgets the member, so the next buy goes to the login screen.
        disabled.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(AppState.customerInfo);
        cart.findViewById(R.id.buy_bn).performClick();
        next(cart, ActivityCustomerRegistAndLogin.class);
    }

    @Test
    public void serverRefusalOfTheOrderIsShown() {
        enterStore("xm001");
        logIn("C0001");
        // One item falls below the server's minimum order, and the server's own refusal text is
        // toasted.
        addToCart(10001, 1);
        ActivityCheckoutOrder order = CheckoutJobsTest.orderForm(null);
        order.findViewById(R.id.order).performClick();
        settle();
        assertEquals("未达到起送金额", toast());
        assertTrue(!order.isFinishing());
    }

    @Test
    public void lastCheckoutValuesComeBeforeTheProfileAndTheQrAddressBeforeBoth() {
        // Values cached from the last checkout come before the profile's.
        CustomerCache.saveName("王小二");
        CustomerCache.saveTel("13900000009");
        CustomerCache.saveAddress("上次的地址");
        ActivityCheckoutOrder order = CheckoutJobsTest.orderForm();
        assertEquals("王小二", text(order, R.id.name_et));
        assertEquals("13900000009", text(order, R.id.tel_et));
        assertEquals("上次的地址", text(order, R.id.address_et));

        // In a store, the scanned table address beats both the cache and the profile, and the
        // delivery mode reads as from the store.
        AppState.isInStore = true;
        AppState.currentAddress = "A区1号桌";
        order = CheckoutJobsTest.orderForm(null);
        assertEquals("A区1号桌", text(order, R.id.address_et));
        assertEquals(order.getString(R.string.from_store), text(order, R.id.delivery_mode));
    }

    @Test
    public void pickupSlotsStartAtTheOpeningHourAndTheAddressIsThePickupNote() {
        enterStore("xm001");
        logIn("C0001");
        addToCart(10001, 3);
        // Mode 3 switches the form to the time picker, with the address field showing only its
        // pickup hint.
        AppState.expendMethod = 3;
        AppState.storeInfo.setBusinessBeginTime("22:00");
        AppState.storeInfo.setBusinessEndTime("23:00");
        ActivityCheckoutOrder order = CheckoutJobsTest.orderForm(null);
        assertEquals(View.VISIBLE, order.findViewById(R.id.time_ll).getVisibility());
        assertEquals(order.getString(R.string.tv_hint_location), text(order, R.id.address_et));
        GridView grid = (GridView) order.findViewById(R.id.item_grid);
        String[] slots = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = ((android.widget.TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.label_tv)).getText().toString();
        }
        // Slots start at the opening hour and include the closing hour: 22:00 to 23:00 gives two.
        assertEquals(Arrays.asList("22:00", "23:00"), Arrays.asList(slots));
    }

    @Test
    public void totalFeeIsCutFromThePayString() {
        // Returns the quoted value of total_fee, or an empty string when the pay string has none.
        assertEquals("50.00", ActivityCheckoutOrder.parseTotalFee("partner=\"stub\"&total_fee=\"50.00\"&notify_url=\"http://x\""));
        assertEquals("", ActivityCheckoutOrder.parseTotalFee(""));
    }

    @Test
    public void payResultCodesOfTheSdkAndAnOrderPaidOnTheCashierPage() {
        ActivityCheckoutOrder order = CheckoutJobsTest.orderForm();
        // Sets the status the stubbed PayTask returns for the next payment: 8000 gives the
        // confirming toast and 9000 the success toast.
        PayTask.setNextResultStatus("8000");
        topUp(order, "20");
        waitUntil(() -> order.getString(R.string.pay_confirming).equals(toast()));

        PayTask.setNextResultStatus("9000");
        topUp(order, "50");
        waitUntil(() -> order.getString(R.string.pay_success).equals(toast()));
        Intent success = next(order, ActivityCustmerBalanceRechargeSuccess.class);
        // The success screen gets the amount with two decimals, so "50" becomes "50.00", and
        // from_type 2.
        assertEquals("50.00", success.getStringExtra("recharge_money"));
        assertEquals(2, success.getIntExtra("from_type", 0));

        order.findViewById(R.id.alipay).performClick();
        order.findViewById(R.id.order).performClick();
        settle();
        Intent paying = next(order, ActivityCheckoutAliPay.class);
        SdkOrderInfo info = (SdkOrderInfo) paying.getSerializableExtra("sdkOrderInfo");
        ActivityCheckoutAliPay page = open(ActivityCheckoutAliPay.class, paying);
        // Marking the order paid on the server before confirming lets the cashier page succeed, so
        // the form goes to the success screen.
        server.setOrderPaid(info.getOrderNo());
        page.findViewById(R.id.confirm_bn).performClick();
        passResult(order, paying, page);
        next(order, ActivityCheckoutBuyOK.class);
    }

    static void topUp(ActivityCheckoutOrder order, String amount) {
        // Clears old toasts first, so a caller's waitUntil only sees the toast from this top-up.
        ShadowToast.reset();
        order.findViewById(R.id.alipay_fast).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getInput().setText(amount);
        dialog.getConfirmButton().performClick();
    }
}

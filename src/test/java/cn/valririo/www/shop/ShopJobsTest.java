/*
 * Tests the store screen ActivityMain, the product screens, search, banners, checkout and
 * scanning, built on ShopTestBase's helpers for opening the store, tapping rows and reading cart
 * lines. The cart lives in `AppState.discountCalculator`, and ActivityMain keeps loaded products
 * in its static `categoryProducts`. Taps that change the cart are followed by `settle`, because
 * the discounted total comes back through the main looper. Totals are compared with `compareTo`,
 * so "20.0" and "20.00" count as equal.
 */
package cn.valririo.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.SdkBanner;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.main.ActivityExpendMethod;
import cn.valririo.www.modules.main.ActivityGiftList;
import cn.valririo.www.modules.order.ActivityOrderDetail;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.product.ActivityProductDetail;
import cn.valririo.www.modules.product.ActivityProductImage;
import cn.valririo.www.modules.product.ActivityProductOnSale;
import cn.valririo.www.modules.product.ActivityProductSearch;
import cn.valririo.www.modules.product.ActivityProductSelectNew;
import cn.valririo.www.modules.product.ActivityProductUpdate;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** One test a job of the store screen, the product screens and the discounted cart. */
public class ShopJobsTest extends ShopTestBase {

    @Test
    public void storeScreenShowsStoreTabsProductsAndCartBar() {
        ActivityMain main = openStore();
        assertEquals("鲜果生活超市(中山路店)", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(3 + 3, ((ListView) main.findViewById(R.id.category_lv)).getAdapter().getCount());
        // Opening the store loads the first category's four products.
        assertEquals(4, ActivityMain.categoryProducts.get(0).size());
        Button checkout = (Button) main.findViewById(R.id.check_car_btn);
        // With an empty cart, checkout is disabled and its text names the amount 20.
        assertFalse(checkout.isEnabled());
        assertTrue(checkout.getText().toString().contains("20"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.score_ibtn).getVisibility());
        // Stamp exchange (type 2): the server's exchangeable products open the gift list.
        main.findViewById(R.id.score_ibtn).performClick();
        settle();
        Intent gifts = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGiftList.class.getName(), gifts.getComponent().getClassName());
        ActivityGiftList giftList = Robolectric.buildActivity(ActivityGiftList.class, gifts).setup().get();
        final ListView giftRows = (ListView) giftList.findViewById(R.id.product_lv);
        // The gift list loads asynchronously, so the test waits for its adapter before counting
        // two rows.
        waitUntil(() -> giftRows.getAdapter() != null);
        assertEquals(2, giftRows.getAdapter().getCount());

        // The category popup: picking 饮品 selects its tab and loads its products.
        main.findViewById(R.id.category_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView popupList = (ListView) popup.getContentView().findViewById(R.id.product_lv);
        // Picking position 2 closes the popup and loads that category's 30 products into slot 2.
        popupList.performItemClick(null, 2, 2);
        assertFalse(popup.isShowing());
        waitUntil(() -> ActivityMain.categoryProducts.get(2) != null);
        assertEquals(30, ActivityMain.categoryProducts.get(2).size());
    }

    @Test
    public void rowTapAddsUntaggedRefusesOutOfStockAndOpensTagSelection() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        // Two taps on an untagged product make one line with quantity 2, not two lines.
        tapRow(main, "红富士苹果");
        settle();
        assertEquals(money("2"), cartLine("红富士苹果").getBuyQty());
        // The server prices the apple at 80 %: 2 x 12.5 x 0.8.
        assertEquals(0, money("20.00").compareTo(AppState.discountCalculator.getTotalAmount()));
        assertEquals("2", ((TextView) main.findViewById(R.id.cart_cnt_tv)).getText().toString());

        // An out-of-stock product adds nothing. A product with tags opens the tag selection
        // instead of adding.
        tapRow(main, "榴莲");
        assertNull(cartLine("榴莲"));
        tapRow(main, "水果拼盘");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityProductSelectNew.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tagSelectionShowsPriceDifferenceAndAddsTheLine() {
        ActivityMain main = openStore();
        // The line starts at quantity 1 with category uid 101 and is passed to the selection
        // screen as an extra.
        ProductItem item = new ProductItem(product(main, "水果拼盘"), BigDecimal.ONE, null, 101);
        Intent intent = new Intent(main, ActivityProductSelectNew.class).putExtra("productItem", item);
        ActivityProductSelectNew select = Robolectric.buildActivity(ActivityProductSelectNew.class, intent).setup().get();
        TextView price = (TextView) select.findViewById(R.id.sell_price_tv);
        assertEquals("¥25", price.getText().toString());
        LinearLayout tags = (LinearLayout) select.findViewById(R.id.tag_container_ll);
        clickTag((GridView) tags.getChildAt(1), 1); // 份量: 大份 +10, single choice
        clickTag((GridView) tags.getChildAt(3), 0); // 加料: 酸奶 +3
        // The base price stays separate from the extras, 10 + 3, and the cart total becomes 25 +
        // 13 = 38.
        assertEquals("¥25+13", price.getText().toString());
        select.findViewById(R.id.add_to_cart_btn).performClick();
        settle();
        // The chosen tag uids are kept in the order they were picked.
        assertEquals(Arrays.asList(502L, 511L), cartLine("水果拼盘").getSelectedProductTagUids());
        assertEquals(101, cartLine("水果拼盘").getCategoryUid());
        assertEquals(0, money("38.00").compareTo(AppState.discountCalculator.getTotalAmount()));
        assertTrue(select.isFinishing());
    }

    private static void clickTag(GridView grid, int position) {
        // The row's own view is built and passed along, so a listener that reads the clicked view
        // finds a real row.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void updateScreenMinusToZeroRemovesTheLineFromTheCart() {
        ActivityMain main = openStore();
        ProductItemResponseModel platter = product(main, "水果拼盘");
        ProductItem line = new ProductItem(platter, BigDecimal.ONE, null, 101);
        // A line with tag 501 shows "小份" in the update list. Minus takes its quantity from 1 to 0,
        // which removes the line and closes the screen.
        line.setSelectedProductTagUids(Arrays.asList(501L));
        AppState.discountCalculator.getProductItems().add(line);
        Intent intent = new Intent(main, ActivityProductUpdate.class).putExtra("productItemResponseModel", platter);
        ActivityProductUpdate update = Robolectric.buildActivity(ActivityProductUpdate.class, intent).setup().get();
        ListView lines = (ListView) update.findViewById(R.id.product_buy_lv);
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals("小份", ((TextView) row.findViewById(R.id.tags_tv)).getText().toString());
        row.findViewById(R.id.minus_ib).performClick();
        settle();
        assertTrue(AppState.discountCalculator.getProductItems().isEmpty());
        assertTrue(update.isFinishing());
    }

    @Test
    public void detailScreenAddsTheChosenQuantity() {
        ActivityMain main = openStore();
        ActivityProductDetail detail = openDetail(main, "红富士苹果");
        assertEquals("红富士苹果", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        // There are two images, starting at the first. Tapping the second opens the image screen
        // at "2/2".
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.image_counter)).getText().toString());
        Gallery gallery = (Gallery) detail.findViewById(R.id.image);
        gallery.performItemClick(null, 1, 1);
        Intent images = shadowOf(detail).getNextStartedActivity();
        ActivityProductImage imageScreen = Robolectric.buildActivity(ActivityProductImage.class, images).setup().get();
        assertEquals("2/2", ((TextView) imageScreen.findViewById(R.id.image_counter)).getText().toString());
        // Plus raises the quantity from 1 to 2. The added hint shows at once, before the cart
        // update is settled.
        detail.findViewById(R.id.plus_iv).performClick();
        detail.findViewById(R.id.add_to_cart_btn).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_hint_tv).getVisibility());
        settle();
        assertEquals(money("2"), cartLine("红富士苹果").getBuyQty());
    }

    @Test
    public void searchFindsProductsAfterThePauseEvenWithSpaces() {
        openStore();
        ActivityProductSearch search = Robolectric.buildActivity(ActivityProductSearch.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.requestFocus();
        keyword.setText(" 苹果 ");
        // The 700 ms idle passes the typing pause. The keyword is searched without its spaces, and
        // the wait ends only when the loading footer is gone and one product is listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        final ListView list = (ListView) search.findViewById(R.id.product_lv);
        waitUntil(() -> list.getFooterViewsCount() == 0 && list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(0, position(list, "红富士苹果"));
    }

    @Test
    public void bannerScreenListsTheBannersProducts() {
        openStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProductOnSale.class)
                .putExtra("sdkBanner", new SdkBanner(1, "/images/banner_fruit.png"));
        // Banner 1 lists three products, with the platter third.
        ActivityProductOnSale onSale = Robolectric.buildActivity(ActivityProductOnSale.class, intent).setup().get();
        final ListView list = (ListView) onSale.findViewById(R.id.product_lv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(2, position(list, "水果拼盘"));
    }

    @Test
    public void checkoutOpensTheCartOnceTheCalculationIsBack() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        tapRow(main, "红富士苹果");
        settle();
        // With nobody logged in, checkout opens the cart for result with request code 752356.
        main.findViewById(R.id.check_car_btn).performClick();
        settle();
        ShadowActivity.IntentForResult cart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityCheckoutCarNew.class.getName(), cart.intent.getComponent().getClassName());
        assertEquals(752356, cart.requestCode);

        // A logged-in member is queried again first; the reply carries the server's member.
        CustomerResponseModel member = new CustomerResponseModel();
        member.setCustomerNumber("C0001");
        member.setTel("13800000001");
        // With a member set, checkout first queries the member again, and the reply replaces
        // `customerInfo` with the server's member before the cart opens.
        AppState.customerInfo = new MyCustomer(member, AppState.storeInfo);
        main.findViewById(R.id.check_car_btn).performClick();
        settle();
        assertEquals("张三", AppState.customerInfo.getCustomer().getName());
        cart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(752356, cart.requestCode);

        // An order placed in the cart opens its detail.
        Intent placed = new Intent().putExtra("orderNo", "N1").putExtra("customerNumber", "C0001");
        // The cart reports a placed order with result code 964678765. The store screen then opens
        // that order's detail with its number.
        shadowOf(main).receiveResult(cart.intent, 964678765, placed);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("N1", detail.getStringExtra("orderNo"));
    }

    @Test
    public void leavingTheStoreEmptiesTheCartAndResetsTheOrderFlags() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        settle();
        // Both flags are set away from their defaults so the title tap can be seen resetting them.
        AppState.isInStore = true;
        AppState.expendMethod = 3;
        main.findViewById(R.id.title_tv).performClick();
        assertTrue(AppState.discountCalculator.getProductItems().isEmpty());
        assertFalse(AppState.isInStore);
        assertEquals(1, AppState.expendMethod);
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyingTheCartZeroesTheCartBarOnTheStoreScreenAndInSearch() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        settle();
        // The search screen is open with the apple in the cart, so both cart bars must change when
        // the line goes.
        ActivityProductSearch search = Robolectric.buildActivity(ActivityProductSearch.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.product_lv);
        list.getAdapter().getView(position(list, "红富士苹果"), null, list).findViewById(R.id.mnius_flag).performClick();
        settle();
        // Removing the only line zeroes the store screen's total. The checkout text names 20
        // again, and the search bar shows `careted_0`.
        assertEquals("¥0", ((TextView) main.findViewById(R.id.cart_total_tv)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.check_car_btn)).getText().toString().contains("20"));
        assertEquals(search.getString(R.string.careted_0), ((TextView) search.findViewById(R.id.cart_total_tv)).getText().toString());
    }

    @Test
    public void closingTheCartKeepsTheServersDiscountedTotal() {
        ActivityMain main = openStore();
        for (int i = 0; i < 3; i++) {
            tapRow(main, "香蕉");
        }
        settle();
        ActivityCheckoutCarNew cart = Robolectric.buildActivity(ActivityCheckoutCarNew.class).setup().get();
        cart.findViewById(R.id.confirm_bn).performClick();
        settle();
        // The server takes 10 % off three bananas: 3 x 6.80 x 0.9 (20.40 undiscounted).
        assertEquals("¥18.36", ((TextView) main.findViewById(R.id.cart_total_tv)).getText().toString());
    }

    @Test
    public void bannerListAddsToTheCartBeforeTheStoreScreenWasEverOpened() {
        openStore();
        // Clearing the static `mainHandler` makes ActivityMain look never opened. The add must
        // still reach the banner screen's summary: one apple at 12.5 × 0.8 = 10.00.
        ReflectionHelpers.setStaticField(ActivityMain.class, "mainHandler", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProductOnSale.class)
                .putExtra("sdkBanner", new SdkBanner(1, "/images/banner_fruit.png"));
        ActivityProductOnSale onSale = Robolectric.buildActivity(ActivityProductOnSale.class, intent).setup().get();
        final ListView list = (ListView) onSale.findViewById(R.id.product_lv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.getAdapter().getView(position(list, "红富士苹果"), null, list).findViewById(R.id.product_photo_iv).performClick();
        Intent started = shadowOf(onSale).getNextStartedActivity();
        Robolectric.buildActivity(ActivityProductDetail.class, started).setup().get().findViewById(R.id.add_to_cart_btn).performClick();
        settle();
        assertTrue(((TextView) onSale.findViewById(R.id.summary_tv)).getText().toString().endsWith("¥10.00"));
    }

    @Test
    public void checkoutButtonStaysDisabledBelowTheThresholdAfterALoading() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        settle();
        // The score button starts a loading. After it, checkout must still be disabled at 10.00,
        // below 20.
        main.findViewById(R.id.score_ibtn).performClick();
        settle();
        assertFalse(main.findViewById(R.id.check_car_btn).isEnabled());
    }

    @Test
    public void scanIconOpensTheScannerWhoseTableCodeSetsTheInStoreAddress() throws Exception {
        ActivityMain main = openStore();
        main.findViewById(R.id.scan_iv).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityCaptureNew.class.getName(), scan.intent.getComponent().getClassName());
        // The code carries the store and an encoded table address. Result 98765 stores the decoded
        // address and sets the consumption method to 2.
        Intent code = new Intent().putExtra("code", server.baseUrl() + "/s?a=xm001&addr=" + URLEncoder.encode("A区1号桌", "UTF-8"));
        shadowOf(main).receiveResult(scan.intent, 98765, code);
        settle();
        assertEquals("A区1号桌", AppState.currentAddress);
        assertEquals(2, AppState.expendMethod);
        // Leaving the scanner without a code offers the consumption methods.
        main.findViewById(R.id.scan_iv).performClick();
        // A scan ended with result code 0 and no data opens the consumption-method choice instead.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 0, null);
        assertEquals(ActivityExpendMethod.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailPlusAndMinusStepFromTheShownQuantity() {
        ActivityMain main = openStore();
        ActivityProductDetail detail = openDetail(main, "红富士苹果");
        EditText quantity = (EditText) detail.findViewById(R.id.quantity_et);
        // Plus and minus step from the number currently shown in the field: 5 goes to 6, and 9
        // goes to 8.
        quantity.setText("5");
        detail.findViewById(R.id.plus_iv).performClick();
        assertEquals("6", quantity.getText().toString());
        quantity.setText("9");
        detail.findViewById(R.id.minus_iv).performClick();
        assertEquals("8", quantity.getText().toString());
    }
}

/*
 * Tests the store screen's rules: category lists load thirty products at a time as the list is
 * scrolled to its end, the checkout button shows the shortfall to the shipping threshold, category
 * tabs show a badge counting cart units, and the discount calculator gives a local total before
 * the server's discount replaces it. Further tests check that a search page joins the shown list
 * only through the main looper, that a cleared quantity on the detail screen still adds one, and
 * that group-store mode keeps the cart on leaving. Each test starts from openStore, which begins
 * with the AppState statics cleared by the base class. Calls to settle or to looper idling let
 * background replies land before the assertions read the screen or the calculator.
 */
package cn.valririo.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.BasketItemDiscount;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.product.ActivityProductDetail;
import cn.valririo.www.modules.product.ActivityProductSearch;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The rules the shop jobs rest on: paging, shortfall text, category badges, the discount reply. */
public class ShopRulesTest extends ShopTestBase {

    @Test
    public void categoryPagesLoadThirtyAtATimeUntilTheLastPage() {
        ActivityMain main = openStore();
        ListView tabs = (ListView) main.findViewById(R.id.category_lv);
        // The tab is clicked at list position 5, but its products are read from categoryProducts
        // index 2 while categoryLoaded is read at index 5, so the two structures are keyed
        // differently.
        tabs.performItemClick(null, 5, 5); // 饮品: 33 products
        // The first page holds 30 of the 33 products, so the loaded flag for this tab must still
        // be false.
        waitUntil(() -> ActivityMain.categoryProducts.get(2) != null && ActivityMain.categoryProducts.get(2).size() == 30);
        assertFalse(ActivityMain.categoryLoaded[5]);

        ListView products = (ListView) main.findViewById(R.id.product_lv);
        // Selecting row 29 and then forcing a 480 by 800 measure and layout gives the list
        // laid-out rows ending at the last loaded one. Without this, reporting the idle scroll
        // state would find no rows to judge the end of the list by.
        products.setSelection(29);
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The idle scroll state is reported directly to the activity, which acts as the list's
        // scroll listener and requests the next page from here.
        main.onScrollStateChanged(products, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the remaining 3 products to the first 30, giving 33.
        waitUntil(() -> ActivityMain.categoryProducts.get(2).size() == 33);
        assertTrue(ActivityMain.categoryLoaded[5]);
        // After the last page the footer is still attached, so the adapter counts 33 rows plus the
        // footer.
        assertEquals(33 + 1, products.getAdapter().getCount()); // rows and the footer
    }

    @Test
    public void checkoutButtonShowsTheShortfallUnderTheShippingThreshold() {
        ActivityMain main = openStore();
        // One 香蕉 leaves the cart under the threshold; the button text shows 13.20 still missing
        // and the button is disabled.
        tapRow(main, "香蕉");
        // Recalculation of the button happens after posted work runs, so the text is read only
        // after settling.
        settle();
        Button checkout = (Button) main.findViewById(R.id.check_car_btn);
        assertEquals(main.getString(R.string.ship_need) + "13.20" + main.getString(R.string.ship_need_end), checkout.getText().toString());
        assertFalse(checkout.isEnabled());
        // Two 红富士苹果 lift the cart total to the threshold or above, which enables checkout.
        tapRow(main, "红富士苹果");
        tapRow(main, "红富士苹果");
        settle();
        assertTrue(checkout.isEnabled());
    }

    @Test
    public void categoryTabCountsTheCartUnitsOfItsCategory() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        tapRow(main, "香蕉");
        settle();
        ListView tabs = (ListView) main.findViewById(R.id.category_lv);
        // Tab position 3 is the tab whose badge counts both tapped products, so both belong to its
        // category: one of each gives "2". The badge is the view with id price_tv in a freshly
        // inflated tab row.
        TextView fruitBadge = (TextView) tabs.getAdapter().getView(3, null, tabs).findViewById(R.id.price_tv);
        assertEquals("2", fruitBadge.getText().toString());
        assertEquals(View.VISIBLE, fruitBadge.getVisibility());
        TextView snackBadge = (TextView) tabs.getAdapter().getView(4, null, tabs).findViewById(R.id.price_tv);
        // Tab position 4 holds none of the cart's products; its badge is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, snackBadge.getVisibility());
    }

    @Test
    public void localTotalComesFirstThenTheServerDiscountIsMerged() {
        ActivityMain main = openStore();
        // The line is built directly with a quantity of 3, the comment "熟一点" and 101 as the last
        // argument, bypassing the screen.
        ProductItem bananas = new ProductItem(product(main, "香蕉"), new BigDecimal(3), "熟一点", 101);
        AppState.discountCalculator.getProductItems().add(bananas);
        // calculate fills the totals at once from the local prices: 3 x 6.8 = 20.4. The promotion
        // result carries the same value as a float before any server reply.
        AppState.discountCalculator.calculate();
        // compareTo is used because BigDecimal.equals also compares scale, so 20.4 and 20.40 would
        // count as different.
        assertEquals(0, new BigDecimal("20.4").compareTo(AppState.discountCalculator.getTotalAmount()));
        assertEquals(20.4f, AppState.discountCalculator.getPromotionResult().getTotalAmountAfterDiscountApplied(), 0.001f);
        // Settling runs the server's discount reply, which replaces the local total.
        settle();
        // From three bananas on the server takes 90 %: 3 x 6.8 x 0.9 = 18.36.
        assertEquals(0, new BigDecimal("18.36").compareTo(AppState.discountCalculator.getTotalAmount()));
        BasketItemDiscount line = AppState.discountCalculator.getPromotionResult().getBasketItemDiscounts().get(0);
        // The line's discount is 90, the percentage taken, and the cart line's comment is carried
        // into the discount line.
        assertEquals(0, new BigDecimal(90).compareTo(line.getDiscount()));
        assertEquals("熟一点", line.getComment());
        // The merge changes amounts only; the unit count stays 3 and no line is reported invalid.
        assertEquals(3, AppState.discountCalculator.getTotalQuantity());
        assertTrue(AppState.discountCalculator.getPromotionResult().getInvalidBasketItems().isEmpty());
    }

    @Test
    public void searchNextPageJoinsTheShownListOnlyOnTheMainThread() throws InterruptedException {
        openStore();
        // The search screen is opened after openStore so that AppState already holds the store.
        ActivityProductSearch search = Robolectric.buildActivity(ActivityProductSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("矿泉水"); // 32 products
        // Moving the main looper's clock 700 ms on lets any delayed search triggered by the text
        // change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        final ListView list = (ListView) search.findViewById(R.id.product_lv);
        // The first page shows 30 of the 32 products, and the loading footer has gone.
        waitUntil(() -> list.getFooterViewsCount() == 0 && list.getAdapter() != null && list.getAdapter().getCount() == 30);
        list.setSelection(29);
        View decor = search.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The listener comes from the shadow because the search screen registers its own scroll
        // listener on the list; reporting idle at the last row asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The static handler is read by reflection. The loop polls every 5 ms, for at most ten
        // seconds, until a message with what 100 is queued, which is when the background fetch has
        // posted its page.
        Handler handler = ReflectionHelpers.getStaticField(ActivityProductSearch.class, "handler");
        for (long end = System.currentTimeMillis() + 10000; !handler.hasMessages(100) && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        // The next page is in, but the shown list takes it only on the main thread.
        assertEquals(30, list.getAdapter().getCount() - list.getFooterViewsCount());
        settle();
        // Once the looper runs the message, 30 + 2 = 32 rows are shown.
        assertEquals(32, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void detailAddWithTheQuantityClearedAddsOneToTheSameTaggedLine() {
        ActivityMain main = openStore();
        // The detail screen starts from a line with a quantity of zero, as openDetail builds it.
        ActivityProductDetail detail = openDetail(main, "水果拼盘");
        // The first add uses the screen's default quantity.
        detail.findViewById(R.id.add_to_cart_btn).performClick();
        ((EditText) detail.findViewById(R.id.quantity_et)).setText("");
        // With the quantity text empty the add still counts as one, and it lands on the same cart
        // line rather than a second one.
        detail.findViewById(R.id.add_to_cart_btn).performClick();
        settle();
        // The quantity is compared with equals, so it must be exactly 2 at scale 0.
        assertEquals(money("2"), cartLine("水果拼盘").getBuyQty());
    }

    @Test
    public void groupStoreModeKeepsTheCartOnLeaving() {
        ActivityMain main = openStore();
        tapRow(main, "红富士苹果");
        settle();
        // Group-store mode is switched on only after the tap, so the cart line was added in the
        // normal mode.
        AppState.groupStoreMode = true;
        // The observer count is recorded before leaving, to show that destruction removes exactly
        // one observer.
        int observers = AppState.discountCalculator.countObservers();
        // A back press with a null event is enough; in this mode the cart keeps its one line while
        // the screen finishes.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, AppState.discountCalculator.getProductItems().size());
        assertTrue(main.isFinishing());
        // Idling lets the work posted by finish run before destruction.
        shadowOf(Looper.getMainLooper()).idle();
        // Once destroyed, the screen no longer observes the calculator that outlives it.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onDestroy");
        assertEquals(observers - 1, AppState.discountCalculator.countObservers());
    }
}

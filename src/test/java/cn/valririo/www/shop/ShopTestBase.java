/*
 * Shared setup for the shop tests. A @Before method clears every AppState static and
 * ActivityMain's static category caches, so no test sees another test's store, cart or calculator.
 * Static helpers open the store screen for account xm001, find product rows by name by inflating
 * adapter views, open a product's detail screen and read cart lines. The helpers other than money
 * and position depend on openStore having run, since they read ActivityMain.categoryProducts or
 * AppState.discountCalculator.
 */
package cn.valririo.www.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.product.ActivityProductDetail;

import java.math.BigDecimal;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the stand-in's store xm001 (categories 水果, 零食, 饮品) in ActivityMain with an empty cart. */
abstract class ShopTestBase extends AppTestCase {

    @Before
    public void resetShop() {
        // These are statics that outlive a test in the same JVM, so each is put back to its
        // starting value: collections emptied, references nulled, entryPoint 0 and expendMethod 1.
        AppState.discountCalculator = null;
        AppState.customerInfo = null;
        AppState.storeInfo = null;
        AppState.storeLoaded = false;
        AppState.groupStoreMode = false;
        AppState.categories.clear();
        AppState.allProducts.clear();
        AppState.saleableProducts.clear();
        AppState.extraProducts = null;
        AppState.entryPoint = 0;
        AppState.expendMethod = 1;
        AppState.isInStore = false;
        // With the category caches nulled, the waits in the tests can only see values filled by
        // the store opened in that test.
        ActivityMain.categoryProducts = null;
        ActivityMain.categoryLoaded = null;
    }

    static ActivityMain openStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("storeAccount", "xm001");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        final ListView products = (ListView) main.findViewById(R.id.product_lv);
        // A count above 1 is needed because the footer alone counts as one entry; this waits for
        // at least one product row.
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 1);
        // Settling drains the replies that are still posted after the first rows appear.
        settle();
        return main;
    }

    /** Position of the row whose product has this name. */
    static int position(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // The loop stops before the footer entries, so getView is only asked for product rows.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is inflated fresh with a null convertView; rows without a name view are
            // skipped.
            TextView nameView = (TextView) adapter.getView(i, null, list).findViewById(R.id.product_name_tv);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return i;
            }
        }
        // A missing name fails the test with that name in the message.
        throw new AssertionError("no row " + name);
    }

    /** The product of that name in the first category (the tab the store screen opens on). */
    static ProductItemResponseModel product(ActivityMain main, String name) {
        ListView list = (ListView) main.findViewById(R.id.product_lv);
        // The row position doubles as the index into category 0's products, which holds only while
        // the list shows that category and has no header rows.
        return ActivityMain.categoryProducts.get(0).get(position(list, name));
    }

    /** Opens the detail screen of that product with nothing in the cart, as its photo does. */
    static ActivityProductDetail openDetail(ActivityMain main, String name) {
        ProductItemResponseModel product = product(main, name);
        // The line has a quantity of zero, no comment and 101 as its last argument, and the uid is
        // also passed on its own.
        Intent intent = new Intent(main, ActivityProductDetail.class)
                .putExtra("productItem", new ProductItem(product, BigDecimal.ZERO, null, 101)).putExtra("uid", product.getUid());
        return Robolectric.buildActivity(ActivityProductDetail.class, intent).setup().get();
    }

    /** Taps a row of the store screen's product list. */
    static void tapRow(ActivityMain main, String name) {
        ListView list = (ListView) main.findViewById(R.id.product_lv);
        int position = position(list, name);
        // The click passes a null view and uses the position as the id.
        list.performItemClick(null, position, position);
        // Idling runs the work the click posted, so the cart reflects the tap when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ProductItem cartLine(String name) {
        for (ProductItem item : AppState.discountCalculator.getProductItems()) {
            if (name.equals(item.getProductItemResponseModel().getDisplayName())) {
                return item;
            }
        }
        // The result is null when no cart line has that display name; callers that dereference it
        // fail there.
        return null;
    }

    static BigDecimal money(String value) {
        // The string constructor keeps the written scale: "2" has scale 0, so it equals a
        // BigDecimal of 2 but not 2.0.
        return new BigDecimal(value);
    }
}

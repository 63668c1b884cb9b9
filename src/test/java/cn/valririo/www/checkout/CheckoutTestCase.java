/*
 * Puts the app in the state the store front and product screens would leave, by calling the app's
 * own requesters against the server and writing the results into the static AppState. Each test
 * saves and resets that state before it runs and restores it after, because the fields are static
 * and shared by all tests in the process. Tests call enterStore before addToCart, and both before
 * openCart. next and passResult then move between activities by reading the started intents and
 * finished results that Robolectric records.
 */
package cn.valririo.www.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataLoader;
import cn.valririo.www.http.ProductRequester;
import cn.valririo.www.mo.MyCustomer;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.discount.DiscountCalculator;
import cn.valririo.www.modules.order.ActivityOrderComment;
import cn.valririo.www.modules.product.ActivityProductDetail;

/** The state the store front and the product screens leave before the basket, made with the app's requesters. */
abstract class CheckoutTestCase extends AppTestCase {

    /**
     * Holds the AppState values in the fixed order that restoreState reads back by index. Both
     * methods must change together.
     */
    private Object[] saved;

    @Before
    public void freshCart() {
        // Primitive fields are boxed when stored here and unboxed again by the casts in
        // restoreState.
        saved = new Object[]{AppState.storeInfo, AppState.customerInfo, AppState.discountCalculator, AppState.entryPoint,
                AppState.expendMethod, AppState.isInStore, AppState.currentAddress};
        AppState.discountCalculator = new DiscountCalculator();
        AppState.customerInfo = null;
        AppState.expendMethod = 1;
        AppState.isInStore = false;
        AppState.currentAddress = null;
        // Static fields on the activities outlive a single test, so a comment or refresh flag left
        // by an earlier test would leak into the next one.
        ActivityOrderComment.comment = null;
        ActivityProductDetail.refreshFlag = 0;
    }

    /** Leaves the app-wide state as the test found it, for the tests that run after. */
    @After
    public void restoreState() {
        AppState.storeInfo = (SdkStoreInfo) saved[0];
        AppState.customerInfo = (MyCustomer) saved[1];
        AppState.discountCalculator = (DiscountCalculator) saved[2];
        AppState.entryPoint = (Integer) saved[3];
        AppState.expendMethod = (Integer) saved[4];
        AppState.isInStore = (Boolean) saved[5];
        AppState.currentAddress = (String) saved[6];
        ActivityOrderComment.comment = null;
    }

    static void enterStore(final String account) {
        // Loads the store through the app's own loader and makes it the current store. The
        // categories are loaded and waited for, but the result is not kept.
        AppState.storeInfo = (SdkStoreInfo) reply(h -> new DataLoader(h).loadStore(account), 1100).obj;
        reply(h -> new ProductRequester(h).loadCategories(account), 12110);
    }

    @SuppressWarnings("unchecked")
    static void addToCart(long productUid, int quantity) {
        // Reads up to the first 100 products of the current store, so it needs enterStore first. A
        // uid not among them adds nothing, and each call adds a new line even for a uid already in
        // the basket.
        List<ProductItemResponseModel> products = (List<ProductItemResponseModel>) reply(h -> new ProductRequester(h).loadAllProducts(AppState.storeInfo.getStoreAccount(), 0, 100), 100).obj;
        for (ProductItemResponseModel product : products) {
            if (product.getProductUid() == productUid) {
                AppState.discountCalculator.getProductItems().add(new ProductItem(product, new BigDecimal(quantity), null, product.getCategoryUid()));
            }
        }
    }

    /** The basket as ActivityMain opens it, with the server's discount result. */
    static ActivityCheckoutCarNew openCart() {
        // Recomputes the discount for the current lines before the basket screen reads them.
        AppState.discountCalculator.refresh();
        ActivityCheckoutCarNew cart = Robolectric.buildActivity(ActivityCheckoutCarNew.class).setup().get();
        cart.checkPermissionAndSubmit();
        settle();
        return cart;
    }

    /** The intent of the activity `from` started last, after checking its class. */
    static Intent next(Activity from, Class<?> type) {
        // Consumes the started intent, so each intent can be checked only once. If nothing was
        // started, the null ends in a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the result a closed activity set back to the one that started it. */
    static void passResult(Activity parent, Intent started, Activity child) {
        // The child must have finished, otherwise its result code and intent are not final.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        afterResume();
    }

    static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }
}

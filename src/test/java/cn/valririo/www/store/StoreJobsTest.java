/*
 * Drives each store-side screen with Robolectric: the launcher's store front, entering a store,
 * member and coupon entries that require login, the stamp animation, the update dialog, the
 * branch-store list, store detail, the nearby list with its city and business-area choosers, the
 * visited-store selector, the web map and a scanned store code. resetState clears the AppState
 * statics and places the location client at a fixed position, which decides which store the front
 * shows; tests move the position to change the nearest store or give null names to make location
 * fail. Robolectric does not launch started activities, so tests build each one from the captured
 * intent and deliver its result with receiveResult. waitFor advances the main looper 50 ms per
 * poll so replies and delayed messages both run.
 */
package cn.valririo.www.store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.database.StoreInfoDao;
import cn.valririo.www.mo.SdkAreaLocation;
import cn.valririo.www.mo.SdkAreaStore;
import cn.valririo.www.mo.SdkGroupStore;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.common.dialog.UpdateDialog;
import cn.valririo.www.modules.coupon.ActivityCouponList;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;
import cn.valririo.www.modules.main.ActivityExpendMethod;
import cn.valririo.www.modules.main.ActivityGiftList;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.store.ActivityStoreBusinessAreaList;
import cn.valririo.www.modules.store.ActivityStoreCityList;
import cn.valririo.www.modules.store.ActivityStoreDetail;
import cn.valririo.www.modules.store.ActivityStoreInGroup;
import cn.valririo.www.modules.store.ActivityStoreIntroduction;
import cn.valririo.www.modules.store.ActivityStoreNearList;
import cn.valririo.www.modules.store.ActivityStoreSelector;
import cn.valririo.www.modules.store.ActivityStoreStamp;
import cn.valririo.www.modules.product.ActivityProductOnSale;
import cn.valririo.www.modules.store.ActivityStoreWebMap;

/** One test a job of the store screens, against the stand-in server. */
public class StoreJobsTest extends AppTestCase {

    @Before
    public void resetState() {
        // Store, customer, location and store groups are statics kept across tests, so each test
        // begins without them.
        AppState.storeInfo = null;
        AppState.customerInfo = null;
        AppState.currentLocation = null;
        AppState.storeGroups = null;
        // Every test starts from this position and city; the stores listed and the one the front
        // chooses depend on it.
        LocationClient.setPosition(24.489231, 118.103886, "厦门市", "厦门市思明区");
    }

    /** Like waitUntil, moving the main looper's clock on so delayed messages run too. */
    static void waitFor(final BooleanSupplier condition) {
        // Each poll first moves the main looper's clock by 50 ms, so messages posted with a delay
        // run as well as those posted at once.
        waitUntil(() -> {
            idleFor(50);
            return condition.getAsBoolean();
        });
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The launcher, started with a network and a location, once the nearest store is shown. */
    static ActivityStoreIntroduction openStoreFront() {
        final ActivityStoreIntroduction front = Robolectric.buildActivity(ActivityStoreIntroduction.class).setup().get();
        // The front reacts to a connectivity change, and the test environment sends no such
        // broadcast by itself, so it is sent here.
        front.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final TextView name = (TextView) front.findViewById(R.id.store_name_tv);
        // A non-empty store name means the store reply has arrived and been shown.
        waitFor(() -> name.getText().length() > 0);
        return front;
    }

    static Intent nextStarted(final Activity activity) {
        // peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity
        // then removes it, so the next call sees the following intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeFrontShowsTheNearestStoreWithBannersAndPointPanel() throws Exception {
        ActivityStoreIntroduction front = openStoreFront();
        SdkStoreInfo store = AppState.storeInfo;
        assertEquals(store.getStoreName(), ((TextView) front.findViewById(R.id.store_name_tv)).getText().toString());
        assertTrue(store.getBanners().size() > 0);
        // At most four indicator dots are shown: six banners give 4 dots, two banners give 2.
        assertEquals(Math.min(4, store.getBanners().size()), ((LinearLayout) front.findViewById(R.id.indicator_ll)).getChildCount());
        assertEquals(View.VISIBLE, front.findViewById(R.id.stamp_layout).getVisibility());
        // Back twice exits: the first press only warns.
        front.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(front.getString(R.string.pos_exit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopEntersTheStoreWithinHoursOrThroughTheChooser() {
        // A delivery-only store (xm002, open 09:00-21:00; the tests' clock is 12:mm): categories and first products load, then the store opens.
        LocationClient.setPosition(24.5045, 118.1295, "厦门市", "SM");
        ActivityStoreIntroduction front = openStoreFront();
        SdkStoreInfo store = AppState.storeInfo;
        front.findViewById(R.id.shop_ll).performClick();
        Intent next = nextStarted(front);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals(store.getStoreAccount(), next.getStringExtra("storeAccount"));
        // ActivityMain's first category is already filled before its screen is built, so the store
        // data is loaded before the store opens.
        assertTrue(ActivityMain.categoryProducts.get(0) != null);

        // A store that also serves in store or by reservation asks for the consumption method.
        LocationClient.setPosition(24.4895, 118.1040, "厦门市", "中山路");
        // storeInfo is cleared so the front loads the store for the new position instead of
        // reusing the previous one.
        AppState.storeInfo = null;
        front = openStoreFront();
        front.findViewById(R.id.shop_ll).performClick();
        // No wait is needed here: the chooser is started from the click itself.
        next = shadowOf(front).getNextStartedActivity();
        assertEquals(ActivityExpendMethod.class.getName(), next.getComponent().getClassName());
        // The chooser's reply is fed back with result code 11195 and no data; the front then
        // records 3 as the expend method and starts the store screen for the loaded store.
        shadowOf(front).receiveResult(next, 11195, null);
        assertEquals(3, AppState.expendMethod);
        assertEquals(AppState.storeInfo.getStoreAccount(), shadowOf(front).getNextStartedActivity().getStringExtra("storeAccount"));
    }

    @Test
    public void memberAndCouponEntriesLogInFirst() throws Exception {
        ActivityStoreIntroduction front = openStoreFront();
        // With no customer logged in, the member entry goes to the login screen first.
        front.findViewById(R.id.member_ll).performClick();
        Intent login = shadowOf(front).getNextStartedActivity();
        assertEquals(ActivityCustomerRegistAndLogin.class.getName(), login.getComponent().getClassName());
        // A RESULT_OK from login makes the front continue to the customer center.
        shadowOf(front).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(ActivityCustomerCenter.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        front.findViewById(R.id.coupon_ll).performClick();
        login = shadowOf(front).getNextStartedActivity();
        // The coupon entry marks its login request with "from" 93789, and the front expects the
        // same value back as the result code before it opens the coupon list.
        assertEquals(93789, login.getIntExtra("from", 0));
        shadowOf(front).receiveResult(login, 93789, null);
        assertEquals(ActivityCouponList.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        front.findViewById(R.id.stamp_layout).performClick();
        // xm001 exchanges stamps (type 2) and has products to exchange: the gift list opens.
        assertEquals(ActivityGiftList.class.getName(), nextStarted(front).getComponent().getClassName());

        // Banner pages and the store's banner list share positions, so page i is matched with
        // banner i.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) front.findViewById(R.id.banner_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The banner type is compared without case; the first Product banner is clicked and
            // the test ends there.
            if ("Product".equalsIgnoreCase(AppState.storeInfo.getBanners().get(i).getBannerType())) {
                ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
                Intent sale = shadowOf(front).getNextStartedActivity();
                assertEquals(ActivityProductOnSale.class.getName(), sale.getComponent().getClassName());
                assertNotNull(sale.getSerializableExtra("sdkBanner"));
                return;
            }
        }
        throw new AssertionError("the stand-in store has no Product banner");
    }

    @Test
    public void stampAnimationFillsTheRingThenCloses() throws Exception {
        // Target position, size and the number of stamps to add are passed as extras; the keys are
        // used exactly as shown, including "heigh".
        Intent open = new Intent().putExtra("toX", 10).putExtra("toY", 300).putExtra("width", 100).putExtra("heigh", 100).putExtra("addNum", 2);
        final ActivityStoreStamp stamp = Robolectric.buildActivity(ActivityStoreStamp.class, open).setup().get();
        assertEquals("+2", ((TextView) stamp.findViewById(R.id.add_num_tv)).getText().toString());
        // waitFor advances the clock so the animation can run to its end and close the screen.
        waitFor(() -> stamp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stamp).getResultCode());
    }

    @Test
    public void aNewerServerVersionOffersTheUpdate() throws Exception {
        ActivityStoreIntroduction front = openStoreFront();
        // The dialog appears only after the version reply, so the wait moves the clock until the
        // latest dialog is an UpdateDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // Confirming starts ServiceDownload and leaves its static url set.
        update.getConfirmButton().performClick();
        assertEquals(cn.valririo.www.modules.service.ServiceDownload.class.getName(), shadowOf(front).getNextStartedService().getComponent().getClassName());
        assertNotNull(cn.valririo.www.modules.service.ServiceDownload.url);
    }

    @Test
    public void branchStoresListWithDistancesAndReturnTheChoice() throws Exception {
        ActivityStoreIntroduction front = openStoreFront();
        // Clicking the front's background opens the list of stores in the group.
        front.findViewById(R.id.background).performClick();
        Intent open = shadowOf(front).getNextStartedActivity();
        final ActivityStoreInGroup group = Robolectric.buildActivity(ActivityStoreInGroup.class, open).setup().get();
        final ListView list = (ListView) group.findViewById(R.id.data_lv);
        // The footer disappears once loading is done, so a zero footer count with rows present
        // means the list has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getFooterViewsCount() == 0);
        View row = list.getAdapter().getView(0, null, list);
        // A location is set, so each row shows a distance.
        assertTrue(((TextView) row.findViewById(R.id.group_store_distance_tv)).getText().length() > 0);
        // Tapping a row finishes the list and returns the chosen store in the "sdkGroupStore"
        // extra.
        list.performItemClick(row, 0, 0);
        assertTrue(group.isFinishing());
        Intent result = shadowOf(group).getResultIntent();
        SdkGroupStore chosen = (SdkGroupStore) result.getSerializableExtra("sdkGroupStore");
        // Passing that result to the front stores the choice in AppState.groupStore.
        shadowOf(front).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(chosen.getStoreAccount(), AppState.groupStore.getStoreAccount());
    }

    @Test
    public void storeDetailReloadsShowsQrCodeAndDials() throws Exception {
        openStoreFront();
        // The detail screen is opened with the store info the front loaded.
        Intent open = new Intent().putExtra("sdkStoreInfo", AppState.storeInfo);
        final ActivityStoreDetail detail = Robolectric.buildActivity(ActivityStoreDetail.class, open).setup().get();
        // The detail screen reloads the store; idling lets the request start, and the hours text
        // fills when it answers.
        idleFor(200);
        final TextView hours = (TextView) detail.findViewById(R.id.hours_tv);
        waitFor(() -> hours.getText().length() > 0);
        assertEquals(AppState.storeInfo.getStoreName(), ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        detail.findViewById(R.id.qrcode_iv).performClick();
        // The QR code opens in a popup window, found as the latest popup on the application's
        // shadow.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.qrcode_bmp_iv)).getDrawable());
        detail.findViewById(R.id.call_iv).performClick();
        // The call icon starts a dial intent rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void nearbyStoresFillTheTabsAndARowEntersTheStore() throws Exception {
        final ActivityStoreNearList near = Robolectric.buildActivity(ActivityStoreNearList.class).setup().get();
        final TextView area = (TextView) near.findViewById(R.id.current_area_tv);
        // A non-empty area label and a hidden progress layout together mean the nearby search has
        // answered.
        waitFor(() -> area.getText().length() > 0 && near.findViewById(R.id.progress_ll).getVisibility() == View.GONE);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) near.findViewById(R.id.viewpager);
        // Child 0 of the pager is the retail tab's list.
        ListView retail = (ListView) pager.getChildAt(0);
        assertTrue(retail.getAdapter().getCount() > 0);
        // A row click enters the store: ActivityMain is started with the row's store account.
        retail.performItemClick(null, 0, 0);
        Intent next = shadowOf(near).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("storeAccount"));
    }

    @Test
    public void withoutALocationTheNearListAsksForACity() throws Exception {
        // A zero position with null city and district names makes location fail, and the list then
        // starts the city chooser.
        LocationClient.setPosition(0, 0, null, null);
        ActivityStoreNearList near = Robolectric.buildActivity(ActivityStoreNearList.class).setup().get();
        Intent next = nextStarted(near);
        assertEquals(ActivityStoreCityList.class.getName(), next.getComponent().getClassName());
    }

    /** The nearby list's pager once its search has answered. */
    static android.support.v4.view.ViewPager searched(final ActivityStoreNearList near) {
        waitFor(() -> near.findViewById(R.id.progress_ll).getVisibility() == View.GONE);
        return (android.support.v4.view.ViewPager) near.findViewById(R.id.viewpager);
    }

    /** The store names of the four tabs (retail, dining, apparel, life service) once the search has answered. */
    static List<List<String>> tabs(ActivityStoreNearList near) {
        android.support.v4.view.ViewPager pager = searched(near);
        // An offscreen limit of 3 makes the pager keep all four pages as children, so getChildAt
        // covers each tab.
        pager.setOffscreenPageLimit(3);
        List<List<String>> tabs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ListView list = (ListView) pager.getChildAt(i);
            tabs.add(new ArrayList<>());
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                // Rows without a store name view are skipped, so the lists hold store names only.
                TextView name = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.store_name_tv);
                if (name != null) {
                    tabs.get(i).add(name.getText().toString());
                }
            }
        }
        return tabs;
    }

    /** The business areas the area label offers. */
    static List<String> offeredAreas(ActivityStoreNearList near) {
        near.findViewById(R.id.current_area_tv).performClick();
        List<String> names = new ArrayList<>();
        // The names come from the SdkAreaStore extra of the intent the click starts, not from any
        // screen.
        for (SdkAreaLocation area : ((SdkAreaStore) shadowOf(near).getNextStartedActivity().getSerializableExtra("sdkAreaStore")).getAreaLocations()) {
            names.add(area.getName());
        }
        return names;
    }

    /** The nearby list after a failed location, once the city is chosen. */
    static ActivityStoreNearList nearListIn(String city) {
        LocationClient.setPosition(0, 0, null, null);
        ActivityStoreNearList near = Robolectric.buildActivity(ActivityStoreNearList.class).setup().get();
        // The city list's reply carries the chosen name in "cityName", and the nearby list then
        // searches that city.
        shadowOf(near).receiveResult(nextStarted(near), Activity.RESULT_OK, new Intent().putExtra("cityName", city));
        return near;
    }

    @Test
    public void aCityChosenAfterAFailedLocationListsItsStoresAndOffersItsAreas() throws Exception {
        ActivityStoreNearList near = nearListIn("厦门");
        // In 厦门 the retail tab lists two stores and each other tab one.
        assertEquals(asList(asList("鲜果生活超市(中山路店)", "鲜果生活超市(SM店)"), asList("小巷面馆"), asList("潮牌服饰"), asList("洁净洗衣")), tabs(near));
        assertEquals(asList("中山路商圈", "SM商圈"), offeredAreas(near));
        near = nearListIn("福州");
        // 福州 has no stores in any tab but still offers one business area.
        assertEquals(asList(asList(), asList(), asList(), asList()), tabs(near));
        assertEquals(asList("五一广场商圈"), offeredAreas(near));
    }

    @Test
    public void aChosenBusinessAreaListsItsStores() throws Exception {
        ActivityStoreNearList near = Robolectric.buildActivity(ActivityStoreNearList.class).setup().get();
        searched(near);
        near.findViewById(R.id.current_area_tv).performClick();
        Intent open = shadowOf(near).getNextStartedActivity();
        ActivityStoreBusinessAreaList areas = Robolectric.buildActivity(ActivityStoreBusinessAreaList.class, open).setup().get();
        ((ListView) areas.findViewById(R.id.data_lv)).performItemClick(null, 1, 0);
        shadowOf(near).receiveResult(open, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("SM商圈", ((TextView) near.findViewById(R.id.current_area_tv)).getText().toString());
        // Only stores in the chosen area remain, in the retail and apparel tabs.
        assertEquals(asList(asList("鲜果生活超市(SM店)"), asList(), asList("潮牌服饰"), asList()), tabs(near));
    }

    @Test
    public void theDetailOpenedFromANearbyLogoDialsAfterItsReload() throws Exception {
        ActivityStoreNearList near = Robolectric.buildActivity(ActivityStoreNearList.class).setup().get();
        ListView retail = (ListView) searched(near).getChildAt(0);
        // Clicking the logo in row 0 opens that store's detail screen.
        retail.getAdapter().getView(0, null, retail).findViewById(R.id.store_image_iv).performClick();
        final ActivityStoreDetail detail = Robolectric.buildActivity(ActivityStoreDetail.class, nextStarted(near)).setup().get();
        // The call icon becomes visible only after the detail screen's reload answers.
        waitFor(() -> detail.findViewById(R.id.call_iv).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.call_iv).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void cityAndBusinessAreaListsReturnTheChoice() throws Exception {
        final ActivityStoreCityList cities = Robolectric.buildActivity(ActivityStoreCityList.class).setup().get();
        final ListView cityList = (ListView) cities.findViewById(R.id.data_lv);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0);
        cityList.performItemClick(null, 0, 0);
        assertNotNull(shadowOf(cities).getResultIntent().getStringExtra("cityName"));
        assertTrue(cities.isFinishing());

        // The area list is given two areas parsed from JSON, so position 1 is 软件园.
        SdkAreaStore areaStore = new Gson().fromJson("{\"areaLocations\":[{\"name\":\"中山路\"},{\"name\":\"软件园\"}]}", SdkAreaStore.class);
        ActivityStoreBusinessAreaList areas = Robolectric.buildActivity(ActivityStoreBusinessAreaList.class,
                new Intent().putExtra("sdkAreaStore", areaStore)).setup().get();
        ((ListView) areas.findViewById(R.id.data_lv)).performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(areas).getResultCode());
        assertEquals("软件园", ((cn.valririo.www.mo.SdkAreaLocation) shadowOf(areas).getResultIntent().getSerializableExtra("sdkAreaLocation")).getName());
    }

    @Test
    public void visitedStoresAreListedAndTheConfirmedOneIsEntered() throws Exception {
        openStoreFront();
        SdkStoreInfo store = AppState.storeInfo;
        // Saving the store makes it a visited store for the selector to list.
        StoreInfoDao.getInstance().save(store);
        ActivityStoreSelector selector = Robolectric.buildActivity(ActivityStoreSelector.class).setup().get();
        // Idling 300 ms lets the selector load the saved stores before its rows are read.
        idleFor(300);
        ListView list = (ListView) selector.findViewById(R.id.data_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(store.getStoreName(), ((TextView) row.findViewById(R.id.item_name_tv)).getText().toString());
        // Selecting a store asks for confirmation in a dialog; only the confirm button enters the
        // store.
        row.findViewById(R.id.store_select_tv).performClick();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        dialog.getConfirmButton().performClick();
        Intent next = nextStarted(selector);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals(store.getStoreAccount(), next.getStringExtra("storeAccount"));
    }

    @Test
    public void webMapClosesWhenThePageComesBackToTheSamePlace() {
        // The store info holds nothing but a map URL, which is all the web map screen reads here.
        AppState.storeInfo = new Gson().fromJson("{\"mapUrl\":\"http://map.example/\"}", SdkStoreInfo.class);
        ActivityStoreWebMap map = Robolectric.buildActivity(ActivityStoreWebMap.class).setup().get();
        WebView web = (WebView) map.findViewById(R.id.map_wv);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The first URL with poiShareId abc is the place the page starts from.
        client.shouldOverrideUrlLoading(web, "http://map.example/?poiShareId=abc&l=1");
        client.shouldOverrideUrlLoading(web, "http://map.example/detail?x=1");
        client.shouldOverrideUrlLoading(web, "http://map.example/share?poiShareId=xyz");
        // A different path, or a different poiShareId, leaves the map open.
        assertTrue(!map.isFinishing());
        // A URL with poiShareId abc again closes the map, whatever its path or other parameters.
        client.shouldOverrideUrlLoading(web, "http://map.example/back?poiShareId=abc&l=2");
        assertTrue(map.isFinishing());
    }

    @Test
    public void afterAVisitToAScannedStoreTheFrontsEntriesStillFindItsStore() throws Exception {
        ActivityStoreIntroduction front = openStoreFront();
        front.findViewById(R.id.scan_ll).performClick();
        // The scanner's reply uses result code 98765 and carries the scanned store code xm003 in
        // "code".
        shadowOf(front).receiveResult(shadowOf(front).getNextStartedActivity(), 98765, new Intent().putExtra("code", "xm003"));
        // The store screen is built from the intent the front started after the scan.
        org.robolectric.android.controller.ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, shadowOf(front).getNextStartedActivity()).setup();
        settle();
        // Left as on a device: the front resumes before the store screen is destroyed.
        main.get().finish();
        main.pause();
        // The front has no controller here, so onResume is called by reflection, between the store
        // screen's pause and its stop and destroy.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(front, "onResume");
        main.stop().destroy();

        // Each entry below must still find a store after the store screen's destroy ran following
        // the front's resume: the stamp entry starts an activity, the branch list loads and the
        // member entry reaches login.
        front.findViewById(R.id.stamp_layout).performClick();
        assertNotNull(nextStarted(front));
        front.findViewById(R.id.background).performClick();
        ActivityStoreInGroup group = Robolectric.buildActivity(ActivityStoreInGroup.class, shadowOf(front).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) group.findViewById(R.id.data_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getFooterViewsCount() == 0);
        front.findViewById(R.id.member_ll).performClick();
        ActivityCustomerRegistAndLogin login = Robolectric.buildActivity(ActivityCustomerRegistAndLogin.class, shadowOf(front).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.tel_et)).setText("13800000001");
        login.findViewById(R.id.verify_code_bn).performClick();
        settle();
        // Requesting a verify code shows that the login screen reached the server with the number
        // entered.
        assertNotNull(server.lastVerifyCode("13800000001"));
    }
}

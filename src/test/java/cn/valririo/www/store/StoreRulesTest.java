/*
 * Robolectric tests that drive the store screens and adapters and check what they show or set: a
 * store's opening window with the closed badge and shipping text built from it, the distance
 * labels of group and search rows, and how a scanned code fills the shared AppState and opens the
 * main screen. Rows are built by calling each adapter's getView directly with a throwaway ListView
 * parent. The scan test answers the scanner activity through the activity's shadow, so no real
 * scanner runs.
 */
package cn.valririo.www.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.SdkGroupStore;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.mo.SdkStoreSearch;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.store.ActivityStoreIntroduction;
import cn.valririo.www.modules.store.StoreGroupAdapter;
import cn.valririo.www.modules.store.StoreInfoAdapter;
import cn.valririo.www.modules.store.StoreSearchAdapter;

/** The rules the store jobs rest on: business hours, distance text, QR codes. */
public class StoreRulesTest extends AppTestCase {

    /**
     * Only the opening times and the fee vary between calls; every other argument stays fixed for
     * all tests.
     */
    private static SdkStoreInfo store(String begin, String end, String fee) {
        return new SdkStoreInfo(1L, "店", "S1", new BigDecimal(fee), BigDecimal.ZERO, new BigDecimal("5.25"), 30, "路", null,
                "123", begin, end, null, null, null, 0, null, null, 0, 0, 0);
    }

    /**
     * Row 0 of a one-store StoreInfoAdapter, built the way a list would build it, so its views can
     * be read without an activity.
     */
    private static View storeRow(SdkStoreInfo store) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        return new StoreInfoAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(store), 100).getView(0, null, parent);
    }

    @Test
    public void businessHoursAreExclusiveAndShowTheClosedBadge() {
        // Open from 00:00 to 23:59, closed when the start comes after the end, and open when both
        // times are empty.
        assertTrue(store("00:00", "23:59", "0").chekLoginTimeOK());
        assertFalse(store("23:59", "00:00", "0").chekLoginTimeOK());
        assertTrue(store("", "", "0").chekLoginTimeOK());
        // The same reversed window shows the closed badge, while null times, like the empty ones
        // above, leave it hidden.
        assertEquals(View.VISIBLE, storeRow(store("23:59", "00:00", "0")).findViewById(R.id.store_closed_iv).getVisibility());
        assertEquals(View.GONE, storeRow(store(null, null, "0")).findViewById(R.id.store_closed_iv).getVisibility());
        // A fee with two decimals is rounded, not refused.
        String shipping = ((TextView) storeRow(store(null, null, "2.25")).findViewById(R.id.store_shipping_tv)).getText().toString();
        // Both amounts are expected at one decimal, half up: 5.3 at the start of the text and the
        // 2.25 fee as 2.3 somewhere in it.
        assertTrue(shipping, shipping.startsWith("5.3") && shipping.contains("2.3"));
    }

    @Test
    public void distancesShowInMetresUpToOneKilometreThenInKilometres() {
        Gson gson = new Gson();
        // Gson fills only the named fields, so the third store carries no distance at all.
        SdkGroupStore near = gson.fromJson("{\"storeName\":\"A\",\"distanceInMeters\":\"999.6\"}", SdkGroupStore.class);
        SdkGroupStore far = gson.fromJson("{\"storeName\":\"B\",\"distanceInMeters\":\"1234.5\"}", SdkGroupStore.class);
        SdkGroupStore unknown = gson.fromJson("{\"storeName\":\"C\"}", SdkGroupStore.class);
        StoreGroupAdapter groups = new StoreGroupAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(near, far, unknown));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // 999.6 m rounds to 1000 and still shows in metres, while 1234.5 m switches to kilometres
        // with two decimals, 1.23.
        assertEquals("1000m", text(groups.getView(0, null, parent), R.id.group_store_distance_tv));
        assertEquals("1.23km", text(groups.getView(1, null, parent), R.id.group_store_distance_tv));
        assertEquals("距离未知", text(groups.getView(2, null, parent), R.id.group_store_distance_tv));

        // A search row without distanceInMeters must leave the distance word out entirely rather
        // than print an unknown label.
        SdkStoreSearch noDistance = gson.fromJson("{\"storeName\":\"D\",\"industry\":\"零售\"}", SdkStoreSearch.class);
        String line = text(new StoreSearchAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(noDistance)).getView(0, null, parent), R.id.store_distance_tv);
        assertFalse(line, line.contains("距离"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedStoreCodeGivesTheAccountAndTheAddress() {
        // AppState holds static fields shared by every test in the JVM, so both are reset before
        // scanning.
        AppState.isInStore = false;
        AppState.expendMethod = 0;
        ActivityStoreIntroduction front = Robolectric.buildActivity(ActivityStoreIntroduction.class).setup().get();
        // The URL's a parameter becomes the store account and its percent-encoded addr becomes the
        // current address; a URL code also marks the app as in the store with expendMethod 2.
        assertEquals("S2", scan(front, "http://store.example/?a=S2&addr=%E4%B8%80%E5%8F%B7%E6%A1%8C"));
        assertTrue(AppState.isInStore);
        assertEquals(2, AppState.expendMethod);
        assertEquals("一号桌", AppState.currentAddress);
        // Reset so the next check proves that a bare code, not a URL, leaves isInStore false.
        AppState.isInStore = false;
        assertEquals("S3", scan(front, "S3"));
        assertFalse(AppState.isInStore);
    }

    /**
     * Clicks the scan button, answers the activity it started with the given text in the code
     * extra, and returns the storeAccount extra of the main screen that the answer opens.
     */
    private static String scan(ActivityStoreIntroduction front, String code) {
        front.findViewById(R.id.scan_ll).performClick();
        Intent scanner = shadowOf(front).getNextStartedActivity();
        shadowOf(front).receiveResult(scanner, 98765, new Intent().putExtra("code", code));
        Intent main = shadowOf(front).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        return main.getStringExtra("storeAccount");
    }
}

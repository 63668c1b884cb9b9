/*
 * Starts ActivityCaptureNew in in-store mode and feeds decoded texts to it through `Runner.scan`.
 * Only a code carrying an address part finishes the scanner, with result 98765 and the scanned
 * text as the "code" extra.
 */
package cn.valririo.www.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.Runner;
import cn.valririo.www.modules.common.ActivityCaptureNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The QR scanner: the camera hands it preview frames. */
public class CaptureTest extends AppTestCase {

    /** The in-store scan takes only a code with an in-store address; a frame with no code is passed over. */
    @Test
    public void inStoreScanTakesOnlyACodeWithAnAddress() throws Exception {
        Intent intent = new Intent().putExtra("onlyInStore", true);
        ActivityCaptureNew capture = Robolectric.buildActivity(ActivityCaptureNew.class, intent).setup().get();
        // An empty text counts as a frame without a code, so the scanner just keeps going.
        Runner.scan(capture, "");
        assertFalse(capture.isFinishing());

        // A code with no `&addr=` part is refused with a toast, and the scanner stays open.
        Runner.scan(capture, "xm001");
        assertFalse(capture.isFinishing());
        assertEquals("请扫描店内的二维码", ShadowToast.getTextOfLatestToast());

        Runner.scan(capture, "xm001&addr=%E5%8F%B0%E5%8F%B78");
        // This is the same result code that ShopJobsTest hands the store screen for a table code.
        assertEquals(98765, shadowOf(capture).getResultCode());
        assertEquals("xm001&addr=%E5%8F%B0%E5%8F%B78", shadowOf(capture).getResultIntent().getStringExtra("code"));
    }
}

package cn.valririo.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valririo.stubserver.StubServer;
import cn.valririo.www.database.AppDatabase;
import cn.valririo.www.http.AppConstants;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the Robolectric tests: the stand-in server runs (started once, its data reset before
 * each test) and the app talks to it through AppConstants.urlPrefix. The local time is noon-ish
 * (12:mm, through the default time zone), so store hours and pickup slots don't depend on when
 * the tests run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceActivity.class)
public abstract class AppTestCase {

    protected static StubServer server;

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void pointAtStandIn() {
        if (server == null) {
            server = StubServer.start();
        }
        server.reset();
        AppConstants.setUrlPrefix(server.baseUrl());
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
    }

    /** Each test's app has its own database file: the handle is dropped, so the next start opens its own. */
    @After
    public void restoreZoneAndCloseDatabase() {
        TimeZone.setDefault(zone);
        AppDatabase.getDatabase().close();
        ReflectionHelpers.setStaticField(AppDatabase.class, "database", null);
    }

    /**
     * Runs the main looper until no request is running and nothing is left to handle, three checks
     * in a row (a thread just started may not be running its task yet); 10 s at most.
     */
    protected static void settle() {
        int[] quiet = {0};
        waitUntil(() -> {
            quiet[0] = !requestRunning() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** Runs the main looper (worker threads post to it) until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether some thread is running an HttpRequestTask. */
    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("cn.valririo.www.http.HttpRequestTask") && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }
}

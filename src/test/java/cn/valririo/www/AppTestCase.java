/*
 * Base class for the Robolectric tests, which drive the app by pumping the main looper by hand,
 * because the app's worker threads post their results there. Before each test the StubServer is
 * reset and set as the app's URL prefix, and the default time zone is shifted so the local hour
 * reads 12. After each test the real zone comes back and the database handle is closed and
 * cleared. In between, tests open activities, wait for one request's reply or log a member in,
 * each time running the looper until requests and messages are done.
 */
package cn.valririo.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.valririo.stubserver.StubServer;
import cn.valririo.www.app.AppState;
import cn.valririo.www.database.AppDatabase;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /**
     * Static, so one server serves every test in the JVM; the first test starts it and later tests
     * only reset it.
     */
    protected static StubServer server;

    /**
     * Read when JUnit builds the test instance, before pointAtStandIn replaces the default, so
     * restoreZoneAndCloseDatabase can put the real zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void pointAtStandIn() {
        if (server == null) {
            server = StubServer.start();
        }
        server.reset();
        AppConstants.setUrlPrefix(server.baseUrl());
        // The offset is 12 minus the current UTC hour, in milliseconds, so the hour becomes 12 and
        // the minutes stay. At 03:40 UTC the offset is +9 h and local time reads 12:40; at 20:10
        // UTC it is -8 h, giving 12:10.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
    }

    /** Each test's app has its own database file: the handle is dropped, so the next start opens its own. */
    @After
    public void restoreZoneAndCloseDatabase() {
        TimeZone.setDefault(zone);
        AppDatabase.getDatabase().close();
        // The static field is set back to null by reflection, so it no longer holds the handle
        // that was just closed.
        ReflectionHelpers.setStaticField(AppDatabase.class, "database", null);
    }

    /**
     * Runs the main looper until no request is running and nothing is left to handle, three checks
     * in a row (a thread just started may not be running its task yet); 10 s at most.
     */
    protected static void settle() {
        // A one-element array because the lambda can only capture effectively final locals; it
        // counts consecutive quiet checks.
        int[] quiet = {0};
        waitUntil(() -> {
            // Any check that finds a request running or the looper busy resets the count to 0. The
            // three quiet checks, about 5 ms apart inside waitUntil, must therefore come in a row.
            quiet[0] = !requestRunning() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** Runs the main looper (worker threads post to it) until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because worker threads run in real
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs every task already due on the paused main looper. Without it, replies
            // posted by worker threads would never be handled and the condition could never become
            // true.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each pass, so one that already holds returns after a
            // single idle.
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

    /** Runs one request and returns its first reply with one of the codes. */
    protected static Message reply(Consumer<Handler> call, int... codes) {
        final List<Message> got = new ArrayList<Message>();
        call.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original message once
                // handleMessage returns, which would clear its what and obj before the check reads
                // them.
                got.add(Message.obtain(msg));
            }
        });
        final Message[] found = new Message[1];
        // Each poll scans every reply received so far and takes the first whose what is among
        // codes; replies with other codes are kept but skipped. With codes {11160} and replies
        // [what=1, what=11160], the second is returned.
        waitUntil(() -> {
            for (Message m : got) {
                for (int code : codes) {
                    if (m.what == code) {
                        found[0] = m;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** Logs the stand-in's member in to the entered store, as the app keeps a member the server answered for. */
    protected static void logIn(String customerNumber) {
        final CustomerResponseModel who = new CustomerResponseModel();
        who.setCustomerNumber(customerNumber);
        // AppState.storeInfo must already be set, because its store account goes into the query
        // and into MyCustomer. Only code 11160 is awaited, so any other answer ends in waitUntil's
        // timeout.
        CustomerResponseModel member = (CustomerResponseModel) reply(h -> new DataRequester(h).queryCustomer(AppState.storeInfo.getStoreAccount(), who), 11160).obj;
        AppState.customerInfo = new MyCustomer(member, AppState.storeInfo);
        AppState.customerInfo.setIsRegisted(true);
    }

    /** Starts the activity (a null intent: its own), then lets its onResume's messages and requests finish. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // the delayed messages are run.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        afterResume();
        return started;
    }

    /** Lets the messages an onResume posts with a short delay run, and their requests finish. */
    protected static void afterResume() {
        // idleFor moves the looper clock 200 ms ahead, running messages posted with delays up to
        // that; settle then waits for the requests they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
    }

    /** Whether some thread is running an HttpRequestTask. */
    private static boolean requestRunning() {
        // Every live thread's stack is scanned for an HttpRequestTask.run frame. A thread that has
        // not entered run yet is not seen, which is why settle wants three quiet checks.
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

package cn.valririo.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valririo.stubserver.StubServer;
import cn.valririo.www.http.AppConstants;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the Robolectric tests: the stand-in server runs (started once, its data reset before
 * each test) and the app talks to it through AppConstants.urlPrefix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @Before
    public void pointAtStandIn() {
        if (server == null) {
            server = StubServer.start();
        }
        server.reset();
        AppConstants.setUrlPrefix(server.baseUrl());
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

/*
 * Builds an `HttpRequestTask` for the store-info address whose callback records every call,
 * cancels it, then runs it, and expects no callback at all.
 */
package cn.valririo.www.http;

import static org.junit.Assert.assertEquals;

import cn.valririo.www.AppTestCase;

import org.junit.Test;

public class HttpRequestTaskTest extends AppTestCase {

    @Test
    public void aCancelledTaskCallsNothingBack() {
        final StringBuilder calls = new StringBuilder();
        HttpRequestTask task = new HttpRequestTask(AppConstants.getUrl("/eshop/v1_02/store/info"), "{}", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                calls.append("success ");
            }

            @Override
            public void onFailure(int errorCode) {
                calls.append("failure ");
            }

            @Override
            public void onNetworkError() {
                calls.append("network error ");
            }
        });
        // Cancelling comes before `run`, which is called directly on the test thread, so any
        // callback would already be recorded when the assertion runs.
        task.cancel();
        task.run();

        // An empty builder means none of success, failure or network error was called.
        assertEquals("", calls.toString());
    }
}

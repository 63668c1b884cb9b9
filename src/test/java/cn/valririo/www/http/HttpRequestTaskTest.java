package cn.valririo.www.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.mo.JsonData;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;

public class HttpRequestTaskTest extends AppTestCase {

    /** What the task called back. */
    static class Answer implements ResponseCallback {
        String reply;
        int failure;
        boolean networkError;

        @Override
        public void onSuccess(String response) {
            reply = response;
        }

        @Override
        public void onFailure(int errorCode) {
            failure = errorCode;
        }

        @Override
        public void onNetworkError() {
            networkError = true;
        }
    }

    static Answer post(String url, String body) {
        Answer answer = new Answer();
        new HttpRequestTask(url, body, answer).run();
        return answer;
    }

    @Test
    public void postsTheBodyAndHandsBackTheReply() throws Exception {
        Answer answer = post(AppConstants.getUrl("/eshop/v1_02/store/info"), "{\"storeAccount\":\"xm001\"}");

        JsonData json = new JsonData(answer.reply);
        assertEquals(JsonData.STATUS_OK, json.getStatus());
        assertEquals("鲜果生活超市(中山路店)", new JSONObject(answer.reply).getJSONObject("result").getString("storeName"));
    }

    @Test
    public void anHttpErrorIsAFailureWithItsCode() {
        Answer answer = post(AppConstants.getUrl("/eshop/v1_02/no/such"), "{}");

        assertEquals(404, answer.failure);
        assertEquals(null, answer.reply);
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Answer answer = post("http://127.0.0.1:" + port + "/eshop/v1_02/store/info", "{}");

        assertTrue(answer.networkError);
    }

    @Test
    public void aCancelledTaskCallsNothingBack() {
        Answer answer = new Answer();
        HttpRequestTask task = new HttpRequestTask(AppConstants.getUrl("/eshop/v1_02/store/info"), "{}", answer);
        task.cancel();
        task.run();

        assertEquals(null, answer.reply);
        assertEquals(0, answer.failure);
        assertEquals(false, answer.networkError);
    }
}

package cn.valririo.www.http;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.valririo.www.AppTestCase;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** How a requester answers its handler when the request fails: a refusal, failed attempts, no network. */
public class RequesterTest extends AppTestCase {

    final List<Message> messages = new ArrayList<Message>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    Message last(int what) {
        settle();
        Message found = null;
        for (Message msg : messages) {
            if (msg.what == what) {
                found = msg;
            }
        }
        assertEquals("message " + what, what, found == null ? -1 : found.what);
        return found;
    }

    @Test
    public void aRefusalSendsTheServersMessage() {
        new StoreDetailLoader(handler).loadStoreInfo("nobody");

        assertEquals("店铺不存在", last(1110).obj);
    }

    @Test
    public void failedAttemptsSendTheFallbackText() {
        AppConstants.setUrlPrefix(server.baseUrl() + "/gone");
        new StoreDetailLoader(handler).loadStoreInfo("xm001");

        assertEquals("加载店铺信息失败！", last(1110).obj);
    }

    @Test
    public void noServerSends1261() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConstants.setUrlPrefix("http://127.0.0.1:" + socket.getLocalPort());
        }
        new StoreDetailLoader(handler).loadStoreInfo("xm001");

        last(1261);
    }
}

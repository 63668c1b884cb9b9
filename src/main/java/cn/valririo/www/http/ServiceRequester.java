/*
 * Asks the server for the newest app version and passes it to the handler as an SdkVersion parsed
 * from the result.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;

/**
 * The app's own service requests: the newest published version.
 */
public class ServiceRequester extends Requester {

    public static final int MSG_VERSION = 130001;

    public ServiceRequester(Handler handler) {
        super(handler);
    }

    /**
     * 130001 obj SdkVersion, the newest version the server has (null when it has none); the
     * caller compares it with the installed one. Nothing is sent when the server can't be asked.
     */
    public void checkVersion(String currentVersion) {
        // An errorWhat of -1 makes send drop both failures and refusals, so only 130001 or 1261
        // ever reach the handler; the null fallback text is never shown.
        post("/eshop/v1_02/app/version", Requester.body("version", currentVersion), -1, null, new Reply() {
            @Override
            public void onResult(String result) {
                send(MSG_VERSION, gson.fromJson(result, SdkVersion.class));
            }
        });
    }
}

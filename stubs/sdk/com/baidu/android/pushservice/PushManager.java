// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice). Plain: it
// registers nowhere; it only remembers that the app asked to start push.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static boolean enabled;

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        // Starts no push service, unlike Baidu's.
        enabled = true;
    }
}

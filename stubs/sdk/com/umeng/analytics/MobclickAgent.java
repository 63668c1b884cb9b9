// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). Plain: it reports
// nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Records nothing, unlike Umeng.
     */
    public static void onResume(Context context) {
    }
}

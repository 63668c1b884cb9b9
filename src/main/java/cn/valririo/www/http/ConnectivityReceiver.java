/*
 * A BroadcastReceiver built around a screen's Handler: it reacts only to connectivity-change
 * broadcasts and asks ConnectivityManager for the active network.
 */
package cn.valririo.www.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Forwards connectivity changes to a screen's handler: 1 when a network is connected,
 * 2 when it is gone.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static final int MSG_CONNECTED = 1;
    public static final int MSG_DISCONNECTED = 2;

    private final Handler handler;

    public ConnectivityReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and sends no message.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected still sends 2.
        if (info != null && info.isConnected()) {
            handler.sendEmptyMessage(MSG_CONNECTED);
        } else {
            handler.sendEmptyMessage(MSG_DISCONNECTED);
        }
    }
}

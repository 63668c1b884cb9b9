/*
 * Handles OrderDetailCallback's messages against ActivityOrderDetail. 140 fills the screen, 141
 * toasts the server's message and 1261 opens the base network-error dialog. Each of them hides the
 * loading state first.
 */
package cn.valririo.www.modules.order;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.mo.SdkHistoryOrder;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.WeakActivityHandler;

final class OrderDetailHandler extends WeakActivityHandler {
    final ActivityOrderDetail activity;

    OrderDetailHandler(ActivityOrderDetail activity, Activity target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive after the screen closed, or while it is finishing, are dropped
        // before any view is touched.
        if (activity.activity == null || activity.activity.isFinishing() || activityRef.get() == null) {
            return;
        }
        // Codes other than these three fall through with no effect.
        switch (msg.what) {
            case 140:
                activity.hideLoading();
                activity.showOrder((SdkHistoryOrder) msg.obj);
                break;
            case 141:
                activity.hideLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1261:
                activity.hideLoading();
                activity.showDialog(BaseActivity.DIALOG_NET_ERROR);
                break;
        }
    }
}

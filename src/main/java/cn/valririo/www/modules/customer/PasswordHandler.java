/*
 * Handles the password screen's messages on the main thread. Message 122 hides the keyboard and
 * shows loading, 120 returns result 9871 and closes, 121 toasts the message text, and 1261 shows
 * the network-error dialog. PasswordSearchCallback sends 120, 121 and 1261.
 */
package cn.valririo.www.modules.customer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.WeakActivityHandler;

final class PasswordHandler extends WeakActivityHandler {
    final ZbakActivityCustomerPassword activity;

    PasswordHandler(ZbakActivityCustomerPassword activity, Activity host) {

        super(host);

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages that arrive after the screen has closed are ignored, so no dialog, toast or
        // result touches a finishing activity.
        if (activity.activity == null || activity.activity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case 122:
                // getCurrentFocus returns null when no view holds focus. The focused view's window
                // token is needed to hide the keyboard before the spinner appears.
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager imManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                activity.showLoading("加载中,请稍后");
                break;

            case 120:
                activity.hideLoading();

                // 9871 is the result the customer center's request 9870 gets back. It is set
                // before closing so that it is delivered.
                activity.setResult(9871);
                activity.closeActivity(0);
                break;

            case 121:
                activity.hideLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1261:
                activity.hideLoading();
                activity.showDialog(BaseActivity.DIALOG_NET_ERROR);
                break;

            default:
                break;
        }
    }
}

/*
 * Shared base for the app's screens. It fixes the order of the setup hooks, keeps one reusable
 * loading dialog whose show and hide also switch the subclass's listeners off and on, and offers
 * toasts, a managed network-error dialog, a list footer row and a check for calling. Handlers in
 * other classes reach the screen through the public fields and test activity, which onDestroy sets
 * to null, before touching the views.
 */
package cn.valririo.www.modules.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.R;

/**
 * Base of every screen. onCreate runs the hooks initViews, initData and setupViews in that order
 * (initData may use the views initViews found; setupViews uses what initData built). Showing the
 * loading dialog calls unregisterListeners, hiding it calls registerListeners, and onDestroy calls
 * releaseData.
 */
public abstract class BaseActivity extends Activity {
    /** Id of the network error dialog that showNetError opens. */
    public static final int DIALOG_NET_ERROR = 1122;

    /** This activity; handlers and listeners in other classes reach the screen through it. */
    public Activity context;
    /** This activity, cleared in onDestroy so handlers can tell the screen is gone. */
    public Activity activity;
    /** True while the loading dialog is shown; list screens also use it as a paging lock. */
    public boolean isLoading;
    /** The "loading more" row at the foot of a list. */
    public View footerView;

    /**
     * Created on the first showLoading and reused afterwards, so later calls only change its
     * message.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set before the hooks run, so initData can already pass activity to
        // handlers such as CouponListHandler.
        context = this;
        activity = this;
        initViews();
        initData();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // releaseData runs while activity is still set and before super.onDestroy, so a subclass
        // can still reach the activity, for example to unregister a receiver.
        releaseData();
        // From here on, handlers that check activity drop any reply that arrives after the screen
        // is gone.
        activity = null;
        super.onDestroy();
    }

    /** Reads the intent and builds the screen's state. */
    protected abstract void initData();

    /** Sets the content view and finds the views. */
    protected abstract void initViews();

    /** Sets listeners and binds data to the views. */
    protected abstract void setupViews();

    /** Called when loading starts: the screen takes no input meanwhile. */
    protected abstract void unregisterListeners();

    /** Called when loading ends. */
    protected abstract void registerListeners();

    /** Called on destroy. */
    protected abstract void releaseData();

    /**
     * footerView stays null unless a subclass calls this; nothing in this class calls it.
     */
    protected void initBase() {
        footerView = createFooterView();
    }

    /**
     * Each call builds a new row: a centred horizontal layout holding a spinner and then the
     * loading-more text, both sized to their content.
     */
    public View createFooterView() {
        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(this);
        footer.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(this);
        text.setText(R.string.footer_loading_more);
        footer.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /**
     * Meant to be called right after startActivity, so the zoom animations replace the default
     * transition of that start.
     */
    protected void afterStartActivity() {
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    /** Closes the screen; a result set before stays. The argument is always 0. */
    public void closeActivity(int flag) {
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String message) {
        // isLoading is set and unregisterListeners is called even when the activity is finishing
        // and the dialog is never shown.
        isLoading = true;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Touching outside does not cancel, but the back key does; cancelling goes through
            // hideLoading, so isLoading resets and listeners come back exactly as on a normal
            // hide.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    hideLoading();
                }
            });
        }
        loadingDialog.setMessage(message);
        // A finishing activity's window may already be going away, so the dialog is not shown
        // then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        unregisterListeners();
    }

    public void hideLoading() {
        // Works whether or not the dialog was ever created or shown, and registerListeners runs on
        // every call, even without a matching showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        isLoading = false;
        registerListeners();
    }

    public void showNetError() {
        // Uses the Activity's managed dialogs: onCreateDialog builds this dialog on first use and
        // the same instance is shown again afterwards.
        showDialog(DIALOG_NET_ERROR);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (id == DIALOG_NET_ERROR) {
            // The positive button has no listener, so tapping it only dismisses the dialog.
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.net_error_title)
                    .setMessage(R.string.net_error_message)
                    .setPositiveButton(R.string.net_error_ok, null)
                    .create();
        }
        // Any other id goes to the Activity's default handling.
        return super.onCreateDialog(id, args);
    }

    /** True when the device cannot place a call. */
    public boolean isCallUnavailable(Activity activity) {
        // Queries the activity passed in, not this one; a missing service or PHONE_TYPE_NONE, as
        // on a device with no phone radio, both count as unable to call.
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null || manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }
}

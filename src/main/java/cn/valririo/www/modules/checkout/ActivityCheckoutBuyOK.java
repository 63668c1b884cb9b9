/*
 * Shows the confirmation screen after an order is placed. initData reads the SdkOrderInfo from the
 * "sdkOrderInfo" extra, and setupViews fills in its order number and creation time plus the store
 * phone number from AppState. The two finish buttons and the back key all unwind the checkout flow
 * the same way. They close the basket screen through ActivityCheckoutCarNew.returnOrderResult with
 * the order and customer numbers, finish ActivityCheckoutOrder if it is still alive, then close
 * this screen. Tapping the phone row opens the dialer.
 */
package cn.valririo.www.modules.checkout;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.SdkOrderInfo;

public class ActivityCheckoutBuyOK extends BaseActivity implements android.view.View.OnClickListener {
    private TextView finishButton;
    private Button doneButton;

    private TextView orderNoView;
    private TextView orderDateTimeView;
    private TextView telView;

    private SdkOrderInfo orderInfo;
    private LinearLayout telLayout;

    @Override
    protected void initData() {
        // setupViews reads this object without a null check, so the extra must be present when the
        // screen starts.
        orderInfo = (SdkOrderInfo) getIntent().getSerializableExtra("sdkOrderInfo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_checkout_buy_ok);
        finishButton = (TextView) findViewById(R.id.confirm_bn);

        orderDateTimeView = (TextView) findViewById(R.id.order_date_tv);
        orderNoView = (TextView) findViewById(R.id.order_no_tv);

        doneButton = (Button) findViewById(R.id.finish_bn);
        telLayout = (LinearLayout) findViewById(R.id.tel_ly);
        telView = (TextView) findViewById(R.id.tel_tv);
    }

    @Override
    protected void setupViews() {
        finishButton.setOnClickListener(this);

        orderDateTimeView.setText(orderInfo.getOrderCreateDateTime());
        orderNoView.setText(orderInfo.getOrderNo());

        doneButton.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        // The phone number comes from the shared store info, not from the order, and the phone row
        // reads it again on each tap.
        telView.setText(AppState.storeInfo.getTel());
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_bn:
            case R.id.finish_bn:
                // returnOrderResult does nothing when no basket screen is live or it is already
                // finishing; otherwise it closes the basket with result 964678765 and the order
                // and customer numbers as extras.
                ActivityCheckoutCarNew.returnOrderResult(964678765, orderInfo.getOrderNo(), orderInfo.getCustomerNumber());
                ActivityCheckoutOrder.finishIfAlive();
                closeActivity(0);
                break;
            case R.id.tel_ly:
                // An empty store number only shows a toast. Otherwise isCallUnavailable decides
                // between the no-permission toast and opening the dialer.
                if (AppState.storeInfo.getTel().equals("")) {
                    Toast.makeText(this, R.string.store_tel_empty, Toast.LENGTH_SHORT).show();
                } else {
                    if (isCallUnavailable(this)) {
                        showToast(getString(R.string.no_permission));
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppState.storeInfo.getTel()));
                        startActivity(dialIntent);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back unwinds the flow the same way as the finish buttons, and the event is then
                // still passed on to the default handling.
                ActivityCheckoutCarNew.returnOrderResult(964678765, orderInfo.getOrderNo(), orderInfo.getCustomerNumber());
                ActivityCheckoutOrder.finishIfAlive();
                closeActivity(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to Umeng analytics so the screen is counted in session statistics.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}

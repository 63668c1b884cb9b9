/*
 * Shows the Alipay web cashier for one order. initData takes the SdkOrderInfo passed under the
 * "sdkOrderInfo" extra and checks its payment and completion URLs. setupViews then configures the
 * WebView with an AliPayWebViewClient and loads the payment URL. The confirm button and the back
 * key, once the page history is used up, finish with result code 111255 and the order attached. If
 * receivedPayDone is set, both instead keep the screen open and show a confirming toast.
 */
package cn.valririo.www.modules.checkout;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.SdkOrderInfo;

public class ActivityCheckoutAliPay extends BaseActivity implements android.view.View.OnClickListener {
    private TextView confirmButton;

    WebView webView;

    private final String paymentResultUrl = "https://wapcashier.alipay.com/cashier/asyn_payment_result.htm";
    private WebViewClient webViewClient;
    SdkOrderInfo orderInfo;

    /**
     * While true, both exits, the confirm button and the back key, are blocked and only show the
     * pay_confirming toast; the field is package-visible, so classes in this package can set it.
     */
    boolean receivedPayDone = false;

    @Override
    protected void initData() {
        orderInfo = (SdkOrderInfo) getIntent().getSerializableExtra("sdkOrderInfo");
        String onlinePaymentUrl = orderInfo.getOnlinePaymentUrl();
        String completeUrl = orderInfo.getCompleteUrl();
        Logger.debug("FFFFFF onlinePaymentUrl = " + onlinePaymentUrl);
        Logger.debug("FFFFFF completeUrl = " + completeUrl);

        // A null or empty payment URL or completion URL ends the screen with result 111255 but,
        // unlike the user exits, with no intent data attached.
        if (onlinePaymentUrl == null || onlinePaymentUrl.equals("") || completeUrl == null || completeUrl.equals("")) {
            Toast.makeText(context, R.string.pay_info_error, Toast.LENGTH_SHORT).show();
            setResult(111255);
            closeActivity(0);
        }
        // setupViews attaches this client to the WebView, so initData has to run before it.
        webViewClient = new AliPayWebViewClient(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_checkout_alipay);
        confirmButton = (TextView) findViewById(R.id.confirm_bn);
        webView = (WebView) findViewById(R.id.alipay_wv);
    }

    @Override
    protected void setupViews() {
        confirmButton.setOnClickListener(this);
        // CookieManager is process-wide, so accepting cookies here applies to every WebView in the
        // app, not just the cashier.
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setBuiltInZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        // Reads the URL from orderInfo again, so orderInfo must already have been set by initData.
        webView.loadUrl(orderInfo.getOnlinePaymentUrl());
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
                if (receivedPayDone) {
                    Toast.makeText(context, R.string.pay_confirming, Toast.LENGTH_SHORT).show();
                } else {
                    // A user exit returns the order under "sdkOrderInfo" with result 111255, the
                    // same code the bad-URL path in initData uses.
                    Intent i = new Intent();
                    i.putExtra("sdkOrderInfo", orderInfo);
                    setResult(111255, i);
                    closeActivity(0);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("keyCode = " + keyCode + ", event = " + event.getAction());
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (receivedPayDone) {
                    Toast.makeText(context, R.string.pay_confirming, Toast.LENGTH_SHORT).show();
                } else {
                    // Back first walks the WebView's own page history; only when there is none
                    // does the screen close with the order, as the confirm button does.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        Intent i = new Intent();
                        i.putExtra("sdkOrderInfo", orderInfo);
                        setResult(111255, i);
                        closeActivity(0);
                    }
                }
                // Returning true consumes the back key in every branch, so the activity's default
                // back handling does not also run.
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }
}

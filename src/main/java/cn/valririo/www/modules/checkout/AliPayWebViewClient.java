/*
 * Keeps Alipay pages inside the payment activity's WebView and watches each navigation. When a URL
 * starts with the order's completion URL, it returns the order with result 111235 and closes the
 * activity, which ActivityCheckoutOrder treats as a finished payment.
 */
package cn.valririo.www.modules.checkout;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valririo.www.log.Logger;

class AliPayWebViewClient extends WebViewClient {

    final ActivityCheckoutAliPay payActivity;

    AliPayWebViewClient(ActivityCheckoutAliPay payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("url = " + url);
        if (url.startsWith(payActivity.orderInfo.getCompleteUrl())) {
            Intent result = new Intent();
            result.putExtra("sdkOrderInfo", payActivity.orderInfo);
            payActivity.setResult(111235, result);
            payActivity.closeActivity(0);
        } else {
            // receivedPayDone is true only while the current page is the asynchronous payment result page.
            if (url.startsWith("https://wapcashier.alipay.com/cashier/asyn_payment_result.htm")) {
                payActivity.receivedPayDone = true;
            } else {
                payActivity.receivedPayDone = false;
            }

            // Loading the URL here and returning true keeps every page in this WebView instead of
            // an outside browser.
            payActivity.webView.loadUrl(url);
        }
        return true;
    }
}

package cn.valririo.www.modules.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valririo.www.log.Logger;

class MapWebViewClient extends WebViewClient {
    final ActivityStoreWebMap mapActivity;

    MapWebViewClient(ActivityStoreWebMap mapActivity) {
        this.mapActivity = mapActivity;
    }

    /**
     * Returns true so the WebView never navigates by itself; every URL it keeps goes through
     * loadUrl.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("url = " + url);
        // A later URL carrying the same stored id finishes with result 0. The id runs to "&l=",
        // or to the end of a URL without it.
        int idEnd = url.contains("&l=") ? url.indexOf("&l=") : url.length();
        if (this.mapActivity.poiShareId == null || !url.contains("poiShareId") || !url.substring(url.indexOf("poiShareId="), idEnd).equals(this.mapActivity.poiShareId)) {
            if (url.contains("poiShareId") && this.mapActivity.poiShareId == null) {
                int start = url.indexOf("poiShareId=");
                int end = idEnd;
                Logger.log("url" + url);
                // The stored value keeps its key, e.g. "poiShareId=abc" from
                // "?poiShareId=abc&l=1".
                this.mapActivity.poiShareId = url.substring(start, end);
            }
            this.mapActivity.webView.loadUrl(url);
        } else {
            this.mapActivity.closeActivity(0);
        }
        return true;
    }
}

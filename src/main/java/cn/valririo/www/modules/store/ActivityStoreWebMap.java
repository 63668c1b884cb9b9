/*
 * Shows the current store's map page in a WebView loaded from AppState.storeInfo. MapWebViewClient
 * watches the pages it loads and can close the screen; Back closes it as well.
 */
package cn.valririo.www.modules.store;

import android.view.KeyEvent;
import android.webkit.WebView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * 门店地图: shows the current store's map page in a WebView.
 * MapWebViewClient closes the screen when the page comes back to the first poiShareId.
 */
public class ActivityStoreWebMap extends BaseActivity {
    WebView webView;
    /** The first "poiShareId=…" seen in a page URL; null until then. */
    String poiShareId;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_web_map);
        webView = (WebView) findViewById(R.id.map_wv);
    }

    @Override
    protected void setupViews() {
        // JavaScript and the client are set before loadUrl, so the first page already runs with
        // them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MapWebViewClient(this));
        // AppState.storeInfo must be set before this screen opens.
        webView.loadUrl(AppState.storeInfo.getMapUrl());
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always leaves the screen; it does not step back through the WebView's history.
            closeActivity(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

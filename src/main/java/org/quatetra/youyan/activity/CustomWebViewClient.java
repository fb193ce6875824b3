/*
 * Loads every link tapped in the page into the same WebView. Returning true tells the WebView the
 * URL is handled here, so no other app is asked to open it.
 */
package org.quatetra.youyan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 训练记录页内的链接仍在本页的 WebView 中打开
 */
class CustomWebViewClient extends WebViewClient {

    private final CommunityTrainingInfo activity;

    CustomWebViewClient(CommunityTrainingInfo activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

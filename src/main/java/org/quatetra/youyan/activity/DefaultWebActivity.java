/*
 * Displays a web page in a WebView under a title bar. onCreate reads the title and link from a
 * Bundle placed in the launching Intent. loadWebView then sets the header, enables zoom and
 * JavaScript, picks the cache mode from network availability and loads the link. Links the user
 * follows stay inside the same WebView.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.util.NetworkUtils2;

public class DefaultWebActivity extends  Activity {
    public static String titleKey = "title";
    public static String linkKey = "link";
    public static String fromKey = "from";

    private WebView webView;
    // 页面链接地址
    private String url = "";
    // 页面标题
    private String title = "";
    private HeadLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_web);
        Intent intent = this.getIntent();
        Bundle bundle;
        // The caller must put the values in a Bundle stored under the key
        // Bundle.class.getSimpleName(), using titleKey and linkKey; without that Bundle the title
        // and url stay empty strings.
        if (intent != null
                && (bundle = intent
                .getBundleExtra(Bundle.class.getSimpleName())) != null) {
            title = bundle.getString(titleKey);
            url = bundle.getString(linkKey);
        }
        loadWebView();
    }

    private void loadWebView() {
        titleLayout = (HeadLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle(title);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // 支持页面缩放
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // 有网络就不从缓存中读取，否则就用缓存
        if (NetworkUtils2.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation in this WebView rather
                // than handing the link to another app.
                view.loadUrl(url);

                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(url);
    }
}

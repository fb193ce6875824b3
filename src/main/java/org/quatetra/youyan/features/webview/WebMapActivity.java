/*
 * Shows a titled web map page that may ask for the device location. onCreate reads the title and
 * link from a Bundle stored in the intent under Bundle's class name. On API level M and above it
 * asks for location permission first and sets up the WebView only in onPermissionResult; on older
 * levels it sets up at once. setupWebView enables scripts, DOM and database storage, and
 * geolocation with a private database directory, and grants the page's location prompt.
 */
package org.quatetra.youyan.features.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.permission.impl.BaseLocationPermissionActivity;
import org.quatetra.youyan.widget.TitleView;

public class WebMapActivity extends BaseLocationPermissionActivity {
    public static final String LINK_KEY = "link";
    public static final String TITLE_KEY = "title";

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.titleView)
    TitleView titleView;

    /**
     * If no bundle is attached, both stay empty strings. If the bundle lacks a key, getString
     * returns null instead.
     */
    private String link = "";
    private String title = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_map);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(Bundle.class.getName());
            if (bundle != null) {
                title = bundle.getString(TITLE_KEY);
                link = bundle.getString(LINK_KEY);
                titleView.setTitle(title);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            setupWebView();
        }
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setDatabaseEnabled(true);
        // getDir returns an app-private directory, and its path is used below as the geolocation
        // database location.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // 允许网页获取定位
            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
                // invoke(origin, true, false) allows the origin but does not keep the decision, so
                // each later prompt is granted again.
                callback.invoke(s, true, false);
                super.onGeolocationPermissionsShowPrompt(s, callback);
            }
        });
        // 屏蔽长按菜单
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.loadUrl(link);
    }

    @Override
    protected void onPermissionResult(boolean success) {
        // The success flag is not read, so the page is set up and loaded whatever the user chose.
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the closing slide-to-the-right animation.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}

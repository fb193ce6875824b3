/*
 * Loads an instructions page into a WebView when the network is available; otherwise it hides the
 * WebView and shows a tip container in its place. The activity registers with ActivityTracker in
 * onCreate and unregisters in onDestroy, keeping the two calls paired.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.NetworkUtils2;

/**
 * 使用说明
 */
public class UseInstructionActivity extends AppCompatActivity {
    @Bind(R.id.webview_main)
    public WebView webView;
    @Bind(R.id.container_tip)
    public RelativeLayout container_tip;

    /**
     * Appended to a fixed host in onCreate to form the page address.
     */
    private final String helpPath="/Help/UseInstruction";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ActivityTracker.register(this);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The network is checked once, at creation; if the connection returns later, the tip stays
        // until the activity is created again.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("http://www.appsite.example"+helpPath);
        } else {
            webView.setVisibility(View.GONE);
            container_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.unregister(this);
        super.onDestroy();
    }
}

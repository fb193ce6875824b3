/*
 * Shows a common-questions help page in a WebView, under a title bar whose right-hand text starts
 * a feedback action. onCreate registers the activity with ActivityTracker, binds the views, styles
 * the title bar and attaches HelpFeedbackClickListener. It then picks the WebView cache mode from
 * the network state before loading the page, and onDestroy unregisters the activity.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.NetworkUtils2;

/**
 * 说明：常见问题界面
 */
public class NormalQuestionActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;

    @Bind(R.id.webview_main)
    public WebView webView;

    final private String helpPath = "/Help/NormalQuestion";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ActivityTracker.addActivity(this);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        title_layout.setRightTitle("我要提议");
        title_layout.setRightTitleColor(getResources().getColor(android.R.color.white));
        title_layout.addOnClickListener(new HelpFeedbackClickListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        // When online, pages load with the normal cache rules; when offline, only cached copies
        // are used, so the page appears only if it was loaded before.
        if (NetworkUtils2.isNetworkAvailable(this))
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.app-help.example/Help/NormalQuestion");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }
}

/*
 * Shows the service agreement page in a WebView when a network is available, or hides the WebView
 * and shows a tip container when it is not. The activity registers with ActivityTracker on create
 * and removes itself on destroy, and it hides the support action bar in favour of its own title
 * bar.
 */
package org.quatetra.youyan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.NetworkUtils2;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class ServiceTermActivity extends AppCompatActivity {

    /**
     * Path appended to the site's base URL to load the agreement page.
     */
    private final String agreementPath = "/Agreement.htm";

    @Bind(R.id.container_tip)
    public RelativeLayout container_tip;

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;

    @Bind(R.id.webview_main)
    public WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ActivityTracker.addActivity(this);
        ButterKnife.bind(this);

        // The title bar shows the activity's title, so it can be changed without changing this
        // code.
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(Color.WHITE);
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        //不显示标题
        getSupportActionBar().hide();

        // The network check runs only once, in onCreate, so the page does not reload if the
        // connection comes back later.
        if(NetworkUtils2.isNetworkAvailable(GlobalParam.context)) {

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // With a WebViewClient set, links on the page open inside this WebView instead of in
            // an external browser.
            webView.setWebViewClient(new WebViewClient() );
            webView.loadUrl("http://www.app-service.example" + agreementPath);

        }else{
            // Without a network, the WebView is hidden and the tip is shown in its place.
            webView.setVisibility(View.GONE);
            container_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

}

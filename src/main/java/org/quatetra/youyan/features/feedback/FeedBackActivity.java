/*
 * Shows a help page in an embedded web view, or a network prompt when offline that retries the
 * load on tap. The card button opens the feedback page in WebViewActivity. The back icon and the
 * system back key both step back through web history before closing, and closing slides out to the
 * right.
 */
package org.quatetra.youyan.features.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.webview_main)
    WebView webView;
    @Bind(R.id.rl_content)
    PromptRelativeLayout rl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());

        rl_content.setOnViewClickListener(new PromptRelativeLayout.OnViewClickListener() {
            @Override
            public void onClick() {
                loadQuestionPage();
            }
        });
        loadQuestionPage();
    }

    private void loadQuestionPage() {
        // The network is checked before every load; when offline, nothing is loaded and the prompt
        // stays until a tap retries.
        if (NetworkUtils.isNetworkAvailable((Context) this)) {
            rl_content.hidePromptView();
            webView.loadUrl(GlobalURL.NORMAL_QUESTION);
        } else {
            rl_content.showPromptView(PromptRelativeLayout.Prompt.NET);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before unbind, because unbind sets the webView field to null.
        if (webView != null) {
            webView.destroy();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

    @OnClick({R.id.tv_card, R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            goBackOrFinish();
        } else if (v.getId() == R.id.tv_card) {
            Bundle bundle = new Bundle();
            bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.FEEDBACK);
            bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.feedback));
            NavigationUtils.startActivityWithBundle(bundle, this, WebViewActivity.class);
            overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // Back first consumes the web view's history, so each press goes back one page until none
        // are left, then the activity finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}

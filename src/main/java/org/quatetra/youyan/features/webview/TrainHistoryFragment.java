/*
 * Shows one web page in a WebView, with a loading bar and a prompt shown when offline.
 * onCreateView binds and configures the views but loads nothing, so a caller must call loadPage.
 * loadPage keeps the first non-empty address and reloads that address on every later call,
 * including when the prompt is tapped. Page start and finish show and hide the loading bar, long
 * presses are consumed, and goBack lets the host step back through page history before leaving.
 */
package org.quatetra.youyan.features.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class TrainHistoryFragment extends Fragment {
    /**
     * Holds the first non-empty address passed to loadPage and stays null until then.
     */
    private String url;
    @Bind(R.id.webView)
    public WebView webView;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    @Bind(R.id.rl_content)
    PromptRelativeLayout rl_content;

    public TrainHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, view);

        rl_content.setOnViewClickListener(new PromptRelativeLayout.OnViewClickListener() {
            @Override
            public void onClick() {
                // Passing null reloads the stored address, because loadPage replaces it only while
                // it is empty.
                loadPage(null);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load each link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The null check covers callbacks that arrive after unbind has cleared the field.
                if (pb_loading != null) {
                    pb_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pb_loading != null) {
                    pb_loading.setVisibility(View.GONE);
                }
            }
        });
        // 屏蔽长按菜单
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        return view;
    }


    public void loadPage(String url) {
        // 只在尚未设置地址时保存传入的地址
        if (TextUtils.isEmpty(this.url)) {
            this.url = url;
        }

        // With no network the stored address is not loaded and the NET prompt is shown; tapping it
        // retries through loadPage(null).
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            rl_content.hidePromptView();
            webView.loadUrl(this.url);
        } else {
            rl_content.showPromptView(PromptRelativeLayout.Prompt.NET);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and its field nulled before unbind, which nulls the field
        // again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        ButterKnife.unbind(this);

        super.onDestroy();
    }

    /**
     * Returns true when the WebView had history and stepped back, so the caller should stay open;
     * false means there is no earlier page.
     */
    public boolean goBack() {
        boolean goBack = false;
        if (webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        }

        return goBack;
    }
}

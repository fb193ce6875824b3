/*
 * Shows one web page and turns JavaScript alerts from it into share or payment actions. The url
 * comes from the arguments made by newInstance or from setUrl. loadUrl adds the session token when
 * the url's host matches the app domain. onJsAlert parses the alert text as JSON and sends it
 * either to share or to the presenter. The presenter answers through the View2 methods: showing
 * and hiding the progress dialog, showing messages, and onPaySuccess, which reloads the page.
 */
package org.quatetra.youyan.features.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.share.ShareFragment;
import org.quatetra.youyan.main.shop.ShopContract;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class WebViewFragment extends ShareFragment implements ShopContract.View2 {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    @Bind(R.id.rl_content)
    PromptRelativeLayout rl_content;

    /**
     * Set only by setPresenter and null until then; onJsAlert calls it for order alerts.
     */
    private ShopContract.Presenter presenter;
    /**
     * Created on the first showPayProgress and reused after that.
     */
    private ProgressDialog progressDialog;

    /**
     * onCreate overwrites this from the arguments when they exist, so a setUrl made earlier is
     * replaced there.
     */
    private String url = "";


    public static WebViewFragment newInstance(String url) {

        Bundle args = new Bundle();
        // Stored under the activity's key and read back in onCreate.
        args.putString(WebViewActivity.EXTRA_URL, url);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public WebViewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            url = getArguments().getString(WebViewActivity.EXTRA_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);

        rl_content.setOnViewClickListener(new PromptRelativeLayout.OnViewClickListener() {
            @Override
            public void onClick() {
                loadUrl();
            }
        });

        WebSettings settings = webView.getSettings();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the fragment and builds the history that goBack uses.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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

        webView.setWebChromeClient(new WebChromeClient() {
            // 网页通过 alert 传入 JSON 指令（分享或支付）
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", message);

                boolean isSuccess = false;
                try {
                    // The message must be a JSON object with an "alert" key. Text that is not JSON
                    // throws here, is caught, and returns false. Each getString below throws
                    // JSONException when its key is missing, which also leaves isSuccess false.
                    // Example: {"alert":1,"order_num":"N1","pay_type":"2"} calls payByWeChat("N1")
                    // and returns true.
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("alert")) {
                        if (jsonObject.has("share_link")) {
                            share(jsonObject.getString("share_link"), jsonObject.getString("share_title"),
                                    jsonObject.getString("share_image"), jsonObject.getString("share_brief"));
                            isSuccess = true;
                        } else if (jsonObject.has("order_num")) {
                            String pay_type = jsonObject.getString("pay_type");
                            String order_num = jsonObject.getString("order_num");
                            // A pay_type other than "1" or "2" starts no payment but still marks
                            // the alert as handled.
                            if (pay_type.equals("1")) {
                                presenter.payByAlipay(order_num);
                            } else if (pay_type.equals("2")) {
                                presenter.payByWeChat(order_num);
                            }
                            isSuccess = true;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The alert is cancelled in every case, whether parsing succeeded or failed.
                result.cancel();

                return isSuccess;
            }
        });
        // 屏蔽长按菜单
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        loadUrl();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * With no network the NET prompt is shown, and tapping it calls loadUrl again.
     */
    public void loadUrl() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            String pageUrl = url;
            // The session token goes only to the app's own server.
            if (!TextUtils.isEmpty(url) && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GlobalURL.DOMAIN).getHost())) {
                pageUrl = url + "&tk=" + UserSession.token;
            }
            rl_content.hidePromptView();
            webView.loadUrl(pageUrl);

            // Logs the url without the appended token.
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", url);
        } else {
            rl_content.showPromptView(PromptRelativeLayout.Prompt.NET);
        }
    }

    @Override
    public void onPaySuccess() {
        MyToast.show(getContext(), ResourceHelper.getString(R.string.pay_success));
        // Reloads after payment so the page shows the new state, appending the current token
        // again.
        loadUrl();
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getContext(), message);
    }

    @Override
    public void showPayProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
            progressDialog.setMessage(ResourceHelper.getString(R.string.paying));
        }

        progressDialog.show();
    }

    @Override
    public void hidePayProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(ShopContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * WebViewActivity finishes only when this returns false, meaning the WebView had no page to go
     * back to.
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

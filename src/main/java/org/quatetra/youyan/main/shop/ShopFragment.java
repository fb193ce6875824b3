/*
 * Shows the shop web page in a WebView with the session token added to its URL, and turns
 * JavaScript alert messages from the shop host into share or payment actions. Payment requests go
 * to the presenter, which reports back through the View2 callbacks for progress, messages and
 * success, and success reloads the page. The page loads when the view is created, again on the
 * first unhide, on a retry tap of the network prompt, and after a successful payment. The
 * presenter must be set before any payment alert arrives.
 */
package org.quatetra.youyan.main.shop;

import android.content.Intent;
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
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;
import org.quatetra.youyan.R;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.share.ShareFragment;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.features.webview.WebViewFragment;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class ShopFragment extends ShareFragment implements ShopContract.View2 {
    @Bind(R.id.rl_content)
    PromptRelativeLayout rl_content;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;

    /**
     * Cleared on the first unhide, so onHiddenChanged triggers only one extra load in the
     * fragment's life.
     */
    private boolean firstLoad = true;
    /**
     * Base page address; the token parameter is added at each load and never stored here.
     */
    private String url = "";
    /**
     * Substring of the shop's main page URL; canGoBack will not step back from any URL that
     * contains it.
     */
    final String shopUrlMarker = "mobileShopping?";
    private ShopContract.Presenter presenter;
    private ProgressDialog progressDialog;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Later hide/show toggles keep whatever page is open instead of reloading.
        if (firstLoad && !hidden) {
            loadShopPage();
            firstLoad = false;
        }
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(WebViewActivity.EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            url = getArguments().getString(WebViewActivity.EXTRA_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, view);
        // Runs before the loadShopPage call below so the first load uses the shop address, and it
        // replaces any URL that onCreate read from the arguments.
        setUrl(GlobalURL.SHOPPING);
        // Tapping the no-network prompt retries the load, which shows the prompt again if the
        // device is still offline.
        rl_content.setOnViewClickListener(new PromptRelativeLayout.OnViewClickListener() {
            @Override
            public void onClick() {
                loadShopPage();
            }
        });
        WebSettings settings = webView.getSettings();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each link in this same WebView and returning true keeps navigation
                // inside the fragment rather than passing links to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The null checks cover page callbacks that arrive after unbind has cleared the
                // bound views.
                if (pb_loading != null)
                    pb_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pb_loading != null)
                    pb_loading.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", message);
                // The page requests actions through alert() with a JSON string. A message that
                // does not parse, or that comes from another host, leaves isParsed false.
                boolean isParsed = false;
                try {
                    JSONObject json = new JSONObject(message);
                    // Only a page on the shop host with an alert key is acted on; e.g.
                    // {"alert":1,"order_num":"A1","pay_type":"2"} from the shop host calls
                    // payByWeChat("A1").
                    isParsed = isShopPage(url) && json.has("alert");
                    if (isParsed) {
                        if (json.has("share_link")) {
                            // All four share keys must be present; a missing one throws
                            // JSONException and the alert counts as unhandled.
                            share(json.getString("share_link"), json.getString("share_title"),
                                    json.getString("share_image"), json.getString("share_brief"));
                        } else if (json.has("order_num")) {
                            String type = json.getString("pay_type");
                            String orderNum = json.getString("order_num");
                            // A pay_type other than "1" or "2" still counts as handled but starts
                            // no payment.
                            if (type.equals("1"))
                                presenter.payByAlipay(orderNum);
                            else if (type.equals("2"))
                                presenter.payByWeChat(orderNum);
                        } else {
                            // An alert key with neither share_link nor order_num is treated as
                            // unhandled.
                            isParsed = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isParsed = false;
                }
                // The JS result is cancelled in every case, so the page's alert() call returns
                // without waiting for a dialog.
                result.cancel();
                return isParsed;
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming long presses keeps the WebView from starting text selection or opening
                // its context menu.
                return true;
            }
        });
        loadShopPage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if the view was never bound.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.iv_cart)
    public void toCart() {
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.SHOPPING_CART);
        bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_cart));
        // The cart opens in its own WebViewActivity with the cart title, not inside this fragment.
        startActivityWithBundle(WebViewActivity.class, bundle);
    }

    private void startActivityWithBundle(Class activity, @Nullable Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null)
            intent.putExtra(Bundle.class.getName(), bundle);
        startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
    }


    public void loadShopPage() {
        // When offline nothing loads and the network prompt is shown instead.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            String pageUrl = url;
            // The token is appended as an &tk= parameter, e.g. base x?a=1 becomes
            // x?a=1&tk=<token>; an empty url is loaded unchanged.
            if (!TextUtils.isEmpty(url)) {
                pageUrl = url + "&tk=" + UserSession.token;
            }
            rl_content.hidePromptView();
            webView.loadUrl(pageUrl);
            // the session token stays out of the log
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", url);
        } else {
            rl_content.showPromptView(PromptRelativeLayout.Prompt.NET);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private static boolean isShopPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl))
            return false;
        // Only host names are compared, ignoring case, so any scheme or path on the shop host
        // passes; a URL without a host never matches.
        String shopHost = Uri.parse(GlobalURL.SHOPPING).getHost();
        return shopHost != null && shopHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }



    /**
     * Steps back in the web history and returns true unless the current URL is missing or contains
     * shopUrlMarker; false tells the caller the shop's main page is showing.
     */
    public boolean canGoBack() {
        // A null URL means nothing has loaded yet, so there is no history to step through.
        if (webView.getUrl() != null && !webView.getUrl().contains(shopUrlMarker)) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPaySuccess() {
        MyToast.show(getContext(), ResourceHelper.getString(R.string.pay_success));
        // Reloads from the base shop URL rather than the current page, so any sub-page that was
        // open is left.
        loadShopPage();
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getContext(), message);
    }

    @Override
    public void showPayProgress() {
        // The dialog is built on first use and reused for later payments.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
            progressDialog.setMessage(ResourceHelper.getString(R.string.paying));
        }
        progressDialog.show();
    }

    @Override
    public void hidePayProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void setPresenter(ShopContract.Presenter presenter) {
        // Called from ShopPresenter's constructor; onJsAlert uses this field for payments, so it
        // must be set before a payment alert arrives.
        this.presenter = presenter;
    }

}

/*
 * Shows the shop web page for the signed-in user and starts payments from it. loadShopPage
 * configures webView and loads a page carrying AppConstants.token, so it needs the webView created
 * in onCreateView. Every navigation passes through pageClient, which sends URLs ending in aliPay
 * or wechatPay to startAliPay or startWeChatPay. Those call IPayService and show one shared
 * progress dialog while the request runs.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.logic.callback.JsonCallback;
import org.quatetra.youyan.logic.service.IPayService;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;
import org.quatetra.youyan.util.NetworkUtils2;

public class ShopFragment extends Fragment {

    private WebView webView;

    IPayService payService;

    private ProgressDialog payDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        payService = ServiceFactory.getService(IPayService.class);
        View view = inflater.inflate(R.layout.fragment_product, null);

        webView = (WebView) view.findViewById(R.id.webView);

        return view;
    }

    public void loadShopPage() {
        // Cache, find-in-page matches and history are cleared before each load, so back navigation
        // does not reach pages from earlier loads.
        webView.clearCache(true);
        webView.clearMatches();
        webView.clearHistory();
        String url = "http://203.0.113.10:9090/mobileShopping?tk=" + AppConstants.token;
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(pageClient);
        webSettings.setJavaScriptEnabled(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebChromeClient(chromeClient);

        // Online, the normal cache rules apply; offline, only cached resources are used.
        if(NetworkUtils2.isNetworkAvailable(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl(url);
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.endsWith("aliPay")) {
                // The full URL is passed as the commodity id.
                startAliPay( url );
            }else if(url.endsWith("wechatPay")){
                startWeChatPay( url );
            }else if(!"http://203.0.113.10:9090/mobileShopping".equals(url)){
                webView.loadUrl(url);
            }
            return true;
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient(){
    };

    final void startAliPay(String commodityId){
        payService.getAliPayInfo(commodityId, AppConstants.token, new JsonCallback() {
            @Override
            public void onBegin() {
                showPayDialog();
            }

            @Override
            public void callback(String jsonObj) {
                dismissPayDialog();
            }

            @Override public void onEnd() {
               dismissPayDialog();
            }

            @Override
            public void onError(VolleyError error) {
                // Only the dialog text changes; the dialog is not dismissed here.
                payDialog.setMessage("未能连接到服务器");
            }
        });
    }

    final void startWeChatPay(String commodityId){
        payService.getWeChatPayInfo(commodityId, AppConstants.token, new JsonCallback() {

            @Override
            public void onBegin() {
                showPayDialog();
            }

            @Override
            public void callback(String str) {
                dismissPayDialog();
            }

            @Override
            public void onEnd() {
                dismissPayDialog();
            }

            @Override
            public void onError(VolleyError error) {

                // Unlike the Alipay path, this error path also dismisses the dialog when it is
                // showing.
                if(payDialog.isShowing()) {
                    payDialog.setMessage("未能连接到服务器");
                    payDialog.dismiss();
                }
            }
        });
    }

    final void showPayDialog(){
        // The dialog is created on first use and reused afterwards.
        if(payDialog == null){
            payDialog = new ProgressDialog(this.getActivity(), R.style.LoginStyle);
            payDialog.setMessage("支付中");
        }
        payDialog.show();
    }

    final void dismissPayDialog(){
        // The guard lets both callback and onEnd call this when the dialog was never created or is
        // already closed.
        if(payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
        }
    }
}

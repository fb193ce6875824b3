/*
 * Shows the user's order list in a WebView and starts Alipay or WeChat payments for an order.
 * onCreate binds views, hides the action bar, styles the title bar, creates the pay service and
 * loads the order page. onRestart loads the page again, so the list is refreshed each time the
 * activity comes back from being stopped. Both payment methods pass the order id and the shared
 * token from AppConstants to IPayService, together with a callback that holds this activity. The
 * progress dialog methods manage one lazily built dialog for the payment wait.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.logic.service.IPayService;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;

/**
 * Class Description 我的订单
 */
public class MyOrderActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;

    private WebView webView;

    IPayService payService;

    /**
     * 进度框
     */
    private ProgressDialog progressDialog = null;

    /**
     * Both client objects are built once per activity instance and reattached on every load, so
     * each reload reuses the same handlers.
     */
    private WebViewClient webViewClient = new OrderWebViewClient(this);

    private WebChromeClient webChromeClient = new OrderWebChromeClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        payService = ServiceFactory.create(IPayService.class);
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        webView = (WebView) this.findViewById(R.id.webView);
        loadOrderUrl();
    }

    /**
     *加载订单页面
     */
    public void loadOrderUrl(){
        String baseUrl = "http://203.0.113.10:9090/mobileShopping/ShoppingOrderList?tk=";
        // The token from AppConstants is appended as the tk query parameter; Java string
        // concatenation turns a null token into the text null.
        String strUrl = baseUrl + AppConstants.token;
            // the token is left out of the log
            Log.d("strUrl", baseUrl);
            webView.loadUrl(strUrl);
            WebSettings webSettings = webView.getSettings();
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setFocusableInTouchMode(true);
            webView.setWebChromeClient(webChromeClient);
    }

    /**
     * 拉起支付宝支付
     * @param orderId
     */
    final void startAliPay(String orderId) {
        // The order id and token are passed on as given, and the result is handed to
        // AliPayCallback, which holds this activity.
        payService.getAliPayInfo(orderId, AppConstants.token, new AliPayCallback(this));
    }

    /**
     * 拉起微信支付
     */
    final void startWeChatPay(String orderId) {
        // Same pattern as startAliPay, but the result goes to WeChatPayCallback.
        payService.getWeChatPayInfo(orderId, AppConstants.token, new WeChatPayCallback(this));
    }

    /**
     * 显示加载中
     */
    final void showProgressDialog() {
        // The dialog is created on first use only, so repeated calls show the same dialog with the
        // same message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.LoginStyle);
            progressDialog.setMessage("支付中");
        }
        progressDialog.show();
    }

    /**
     * 结束加载中
     */
    final void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so it can be called
        // whatever the payment outcome.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the order page every time the activity returns from the stopped state, so the
        // order states shown match the server again.
        loadOrderUrl();
    }
}

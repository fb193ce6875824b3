/*
 * Walks a logged-in user from the main screen's fifth tab to the order item and builds the
 * WebViewActivity from the intent that tap started. It checks that the title reads "我的订单" ("my
 * orders") and that the loaded URL is GlobalURL.MY_ORDER followed by "&tk=" and the session token.
 * It then feeds the page three JSON messages through LoggedInStart.pageSays and checks which
 * toast, if any, each one leaves. Finally, a URL on another host is loaded unchanged.
 */
package org.quatetra.youyan.features.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void orderPageLoadsWithTokenAndHandlesThePageMessages() throws Exception {
        LoggedInStart.logIn();
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tap(((ViewGroup) main.getTabContainer()).getChildAt(4));
        LoggedInStart.tap(main.meFragment.getView().findViewById(R.id.sv_order));
        // Robolectric only records the intent a started activity would get, so the test builds the
        // order screen itself from that recorded intent.
        Activity orders = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = (WebView) orders.findViewById(R.id.webView);
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.titleView).findViewById(R.id.tv_title)).getText().toString());
        // The token is appended straight after "&tk=", with no encoding or extra separator.
        assertEquals(GlobalURL.MY_ORDER + "&tk=" + UserSession.token, shadowOf(web).getLastLoadedUrl());

        // A share message with an empty share_image still has to produce the "分享成功" toast.
        assertTrue(LoggedInStart.pageSays(web, "{\"alert\":1,\"share_link\":\"http://app.vision.example/mobileShopping?id=3\","
                + "\"share_title\":\"护眼灯\",\"share_image\":\"\",\"share_brief\":\"好物\"}"));
        LoggedInStart.idle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        assertTrue(LoggedInStart.pageSays(web, "{\"alert\":1,\"order_num\":\"NO1001\",\"pay_type\":\"1\"}"));
        // The failure toast is polled for up to 5000 ms rather than waited for with one fixed
        // idle.
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));

        // Clearing the recorded toasts lets the assertNull below see only what the pay_type "2"
        // message produces. Without this, the earlier "支付失败" toast would still be the latest one.
        ShadowToast.reset();
        assertTrue(LoggedInStart.pageSays(web, "{\"alert\":1,\"order_num\":\"NO1001\",\"pay_type\":\"2\"}"));
        LoggedInStart.idle(1000);
        assertNull(ShadowToast.getLatestToast());

        // A page on another host opens without the session token.
        Bundle outside = new Bundle();
        // The URL goes into a Bundle stored under the extra key Bundle.class.getName().
        // MainActivityTest reads that same key back as "webview#url".
        outside.putString(WebViewActivity.EXTRA_URL, "http://news.other.example/page?id=1");
        Activity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(main, WebViewActivity.class).putExtra(Bundle.class.getName(), outside)).setup().get();
        // Unlike the order page, this URL gets no "&tk=" suffix.
        assertEquals("http://news.other.example/page?id=1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

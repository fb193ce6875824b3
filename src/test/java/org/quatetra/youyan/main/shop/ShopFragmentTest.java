/*
 * Robolectric test of the shop tab, the fourth tab of the main screen, for a logged-in user. It
 * checks that the tab's web view and the cart screen load their GlobalURL pages with the session
 * token appended. JSON messages handed to the page through LoggedInStart.pageSays then drive a
 * share and two payment requests for the same order. With pay_type "1", a progress dialog appears
 * and later closes with a failure toast. With pay_type "2", no toast appears, the page is not
 * reloaded and the dialog stays closed. The same dialog reference is checked across both payment
 * steps.
 */
package org.quatetra.youyan.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void shopPageWithTokenCartShareAndUnpaidPayments() throws Exception {
        LoggedInStart.logIn();
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tap(((ViewGroup) main.getTabContainer()).getChildAt(3));
        // The shop fragment is found by its id in the activity's fragment manager, and its view is
        // searched for the web view.
        ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_shop);
        WebView web = (WebView) shop.getView().findViewById(R.id.webView);
        // The expected URL is built by plain concatenation with no "?" added, so
        // GlobalURL.SHOPPING is expected to already end with its own query separator.
        assertEquals(GlobalURL.SHOPPING + "&tk=" + UserSession.token, shadowOf(web).getLastLoadedUrl());

        LoggedInStart.tap(shop.getView().findViewById(R.id.iv_cart));
        // The cart click starts an activity; its intent is built straight into a WebViewActivity,
        // so that its page load can be read.
        Activity cart = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(GlobalURL.SHOPPING_CART + "&tk=" + UserSession.token,
                shadowOf((WebView) cart.findViewById(R.id.webView)).getLastLoadedUrl());

        // The result of pageSays is asserted, so the test fails here if the message does not reach
        // the page; share_image is left empty.
        assertTrue(LoggedInStart.pageSays(web, "{\"alert\":1,\"share_link\":\"http://app.vision.example/mobileShopping?id=3\","
                + "\"share_title\":\"护眼灯\",\"share_image\":\"\",\"share_brief\":\"好物\"}"));
        // Gives the share handling time to post its toast before the toast is read.
        LoggedInStart.idle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Alipay: the pay info from the server, then the billing stand-in answers unpaid
        assertTrue(LoggedInStart.pageSays(web, "{\"alert\":1,\"order_num\":\"NO1001\",\"pay_type\":\"1\"}"));
        // Read right after the payment message, so the latest dialog is the progress dialog; kept
        // final for the Callable and reused in the last step.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在支付…", ((TextView) progress.findViewById(R.id.tv_message)).getText().toString());
        // The wait ends only when both the failure toast has appeared and the progress dialog has
        // closed, within a limit of 5000.
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing();
            }
        }, 5000));

        // WeChat: the app shows nothing for an unpaid request and does not reload the page
        ShadowToast.reset();
        // The URL is saved before the second payment, so any reload caused by it would show as a
        // different last URL.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(LoggedInStart.pageSays(web, "{\"alert\":1,\"order_num\":\"NO1001\",\"pay_type\":\"2\"}"));
        LoggedInStart.idle(1000);
        // ShadowToast.reset cleared earlier toasts, so null here means this payment showed no
        // toast at all.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The dialog from the first payment must not be shown again by the second.
        assertFalse(progress.isShowing());
    }
}

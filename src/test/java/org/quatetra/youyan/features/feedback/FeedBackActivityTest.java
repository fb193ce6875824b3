/*
 * Robolectric test of the FAQ screen reached from the me tab, and of the feedback page it opens.
 * With the network down, the FAQ shows a retry prompt and loads nothing. Once the network is back,
 * a tap on the prompt hides it and loads GlobalURL.NORMAL_QUESTION. The feedback card then starts
 * a web view screen titled 意见反馈 whose URL carries the session token. setConnected flips every
 * NetworkInfo the ConnectivityManager reports.
 */
package org.quatetra.youyan.features.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void faqPromptsToRetryOfflineThenOpensTheFeedbackPage() throws Exception {
        LoggedInStart.logIn();
        MainActivity main = LoggedInStart.mainScreen();
        // Child 4 of the tab container is the tab whose fragment holds the feedback entry.
        LoggedInStart.tap(((ViewGroup) main.getTabContainer()).getChildAt(4));
        // The network is cut before the FAQ activity is built, so its first connectivity check
        // finds no connection.
        setConnected(false);
        LoggedInStart.tap(main.meFragment.getView().findViewById(R.id.sv_feedback));
        // Builds, from the intent main recorded, the activity that the feedback entry started.
        Activity faq = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = (WebView) faq.findViewById(R.id.webview_main);
        TextView prompt = (TextView) faq.findViewById(R.id.tv_title_below);
        assertTrue(prompt.isShown());
        assertEquals("网络连接失败,请点击重试", prompt.getText().toString());
        // Nothing has been loaded into the WebView while offline.
        assertNull(shadowOf(web).getLastLoadedUrl());

        setConnected(true);
        // The prompt itself is the retry control.
        LoggedInStart.tap(prompt);
        assertFalse(prompt.isShown());
        assertEquals(GlobalURL.NORMAL_QUESTION, shadowOf(web).getLastLoadedUrl());

        LoggedInStart.tap(faq.findViewById(R.id.tv_card));
        Activity feedback = Robolectric.buildActivity(WebViewActivity.class, shadowOf(faq).getNextStartedActivity()).setup().get();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.titleView).findViewById(R.id.tv_title)).getText().toString());
        // The token is appended after &, so GlobalURL.FEEDBACK must already carry a query string.
        assertEquals(GlobalURL.FEEDBACK + "&tk=" + UserSession.token,
                shadowOf((WebView) feedback.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The host's network goes down or comes back. */
    private static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the state of every reported network, not only the active one, so no network is left
        // connected when going offline.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }
}

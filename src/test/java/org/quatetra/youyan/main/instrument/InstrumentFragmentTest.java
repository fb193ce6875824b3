/*
 * Checks the instrument tab after login: the bought and remaining counts come from two ledger
 * entries put into the stub server's store, the chart web view loads with the session token, and
 * the buy and history buttons open web pages with the token appended.
 */
package org.quatetra.youyan.main.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstrumentFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void instrumentTabShowsChartCountsBuyPageAndHistory() throws Exception {
        LoggedInStart.logIn();
        // The two amounts, 12 and -4, leave 8 as the count the user still has, while 12 shows as
        // bought.
        stubServer.server.store.addLedgerEntry(UserSession.userId, 1, 12, 1);
        stubServer.server.store.addLedgerEntry(UserSession.userId, 1, -4, 0);
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tapTab(main, 1);
        final View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_apparatus).getView();
        // waitTicking tries up to 100 times, each time letting 100 ms pass.
        LoggedInStart.waitTicking("the counts", () -> ((TextView) tab.findViewById(R.id.bt_havecount)).getText().toString().contains("8"));
        assertTrue(((TextView) tab.findViewById(R.id.bt_buycount)).getText().toString().contains("12"));
        // The chart URL joins "tk=" to the constant directly, while the two pages below append
        // "&tk=".
        assertEquals(GlobalURL.OPTOMETRY_CENTER_RECORDTRAIN_SINGLE_CHART + "tk=" + UserSession.token,
                shadowOf((WebView) tab.findViewById(R.id.webView)).getLastLoadedUrl());

        tab.findViewById(R.id.rl_buy).performClick();
        assertEquals(stubServer.server.store.data.get("product_url").getAsString() + "&tk=" + UserSession.token, pageOf(LoggedInStart.started(main)));
        tab.findViewById(R.id.rl_trainhistory).performClick();
        assertEquals(GlobalURL.OPTOMETRY_CENTER_RECORDTRAIN + "&tk=" + UserSession.token, pageOf(LoggedInStart.started(main)));
    }

    /**
     * Fails unless a web view screen was started, then gives it 100 ms to load before the URL is
     * read.
     */
    private static String pageOf(Activity page) throws Exception {
        assertTrue(page instanceof WebViewActivity);
        LoggedInStart.idleTicking(100);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}

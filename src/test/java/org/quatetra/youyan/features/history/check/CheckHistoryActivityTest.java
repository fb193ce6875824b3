/*
 * Robolectric test of the check history screen reached from the me tab. It first uploads through
 * the API two vision results a day apart and one eye strength result. It then checks four things:
 * only the vision tab shows at start, the vision report shows the newest result, scrolling the
 * date strip back one item shows the older one, and each other tab, once clicked, is the only
 * visible fragment with its report or web page. text builds polling conditions on a TextView's
 * content, and page reads a tab's last loaded WebView URL.
 */
package org.quatetra.youyan.features.history.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckHistoryActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Me tab, check history, after two vision checks and one eye-strength check: only the vision
     * tab shows at start, with the latest report; choosing the older date shows its report; each
     * other tab shows alone with its latest report or page.
     */
    @Test
    public void historyTabsListDatesAndShowTheChosenReport() throws Exception {
        MainActivity main = LoggedInStart.loggedInMainScreen();
        ApiService api = UApplication.getInstance().getAppComponent().getApiService();
        // Check dates are Unix seconds. The first upload is dated 86400 seconds, one day, earlier,
        // so it is the older vision check.
        long now = System.currentTimeMillis() / 1000;
        // Each upload is awaited with toBlocking().first(), so the server holds all three results
        // before the screen opens.
        api.uploadVisionResult(UserSession.token, "[{\"end_date\":" + (now - 86400)
                + ",\"check_detail\":[{\"cate_id\":0,\"left\":0.5,\"right\":0.6,\"both\":0.6}]}]").toBlocking().first();
        api.uploadVisionResult(UserSession.token, "[{\"end_date\":" + now
                + ",\"check_detail\":[{\"cate_id\":0,\"left\":1.0,\"right\":1.0,\"both\":1.2}]}]").toBlocking().first();
        api.uploadEyesightResult(UserSession.token, "[{\"end_date\":" + now
                + ",\"check_detail\":{\"check_blur_value\":5,\"check_break_value\":8}}]").toBlocking().first();

        ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildAt(4).performClick();
        // Once the me tab (child 4 of the tab container) is open, the history entry starts the
        // screen. follow returns the started activity, cast to CheckHistoryActivity.
        main.findViewById(R.id.sv_history).performClick();
        final CheckHistoryActivity history = (CheckHistoryActivity) LoggedInStart.follow(main);
        assertTrue(history.visionFragment.isVisible());
        assertFalse(history.eyeStrengthFragment.isVisible());
        assertFalse(history.instrumentFragment.isVisible());
        assertFalse(history.screeningFragment.isVisible());

        final TextView left = (TextView) history.visionFragment.getView().findViewById(R.id.tv_vision_left_value);
        // The report shows the five-point reading of the decimal value. The newest left eye, 1.0,
        // shows as 5.0.
        assertTrue(LoggedInStart.untilListening(text(left, "5.0")));
        CustomRecyclerView dates = (CustomRecyclerView) history.visionFragment.getView().findViewById(R.id.recylerview);
        // Scrolling left by exactly one item width moves the selection to the previous date, the
        // day-old check. Its left eye value of 0.5 shows as 4.7, and the current text serves as
        // the failure message.
        dates.smoothScrollBy(-((CustomRecyclerView.RecyclerViewAdaptr) dates.getAdapter()).getItem_width_px(), 0);
        assertTrue(left.getText().toString(), LoggedInStart.untilListening(text(left, "4.7")));

        history.findViewById(R.id.ll_middle).performClick();
        // Lets the tab switch finish before visibility is checked.
        LoggedInStart.idleListening(100);
        assertTrue(history.eyeStrengthFragment.isVisible());
        assertFalse(history.visionFragment.isVisible());
        TextView diagnose = (TextView) history.eyeStrengthFragment.getView().findViewById(R.id.tv_diagnose);
        // Polls until the diagnosis built from the uploaded eye strength values appears.
        assertTrue(LoggedInStart.untilListening(text(diagnose, "1、眼力偏弱")));

        history.findViewById(R.id.ll_last).performClick();
        LoggedInStart.idleListening(100);
        assertTrue(history.instrumentFragment.isVisible());
        // The instrument tab loads a web page whose URL contains /501 with the token as tk. The
        // URL is also the failure message.
        assertTrue(page(history.instrumentFragment), page(history.instrumentFragment).contains("/501?tk=" + UserSession.token));

        history.findViewById(R.id.ll_screening).performClick();
        LoggedInStart.idleListening(100);
        assertTrue(history.screeningFragment.isVisible());
        assertFalse(history.instrumentFragment.isVisible());
        // Exactly one of the four fragments is visible, so the tabs replace each other rather than
        // stack.
        assertEquals(1, countVisible(history));
        assertTrue(page(history.screeningFragment), page(history.screeningFragment).contains("id=601&tk="));
    }

    private static String page(android.support.v4.app.Fragment tab) {
        return shadowOf((WebView) tab.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Counts how many of the four history fragments report isVisible.
     */
    private static int countVisible(CheckHistoryActivity history) {
        int visible = 0;
        for (android.support.v4.app.Fragment f : new android.support.v4.app.Fragment[]{history.visionFragment,
                history.eyeStrengthFragment, history.instrumentFragment, history.screeningFragment}) {
            visible += f.isVisible() ? 1 : 0;
        }
        return visible;
    }

    /**
     * A polling condition that turns true once the view's text equals expected exactly. It reads
     * the view afresh on every call.
     */
    private static Callable<Boolean> text(final TextView view, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(view.getText().toString());
            }
        };
    }
}

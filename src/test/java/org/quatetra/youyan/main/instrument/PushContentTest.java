/*
 * Checks pushing training content from the instrument tab into the training state the server keeps
 * for the user. Each test logs in first. The push setup then goes through the API, blocking on
 * each call, before the main screen starts, so that the desk synced at start-up already holds the
 * content. pick opens the desk window and clicks a title; assertPushed then polls the server
 * store's training state for the user saved in userId. The second test leaves out steps of that
 * setup and expects a toast each time instead of a push.
 */
package org.quatetra.youyan.main.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.activeandroid.query.Select;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.adapter.TrainContentAdapter;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.news.NewsActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushContentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Saved right after login, so assertPushed reads the state of the same user.
     */
    private long userId;

    /**
     * The desk (a news category and a cloud book, kept on the server) comes down with the start;
     * a news item picked in the news screen's select mode is pushed at once, a book after the mode
     * is chosen.
     */
    @Test
    public void pushesAPickedNewsItemAndABookInOrderMode() throws Exception {
        LoggedInStart.logIn();
        userId = UserSession.userId;
        // Without this call the push button only shows a toast, as the second test checks.
        UApplication.getInstance().getAppComponent().getApiService().uptToolLevel(1, 0, UserSession.token).toBlocking().single();
        // The ids 1 and 1002 return in the pushes below, as the news category and the book's
        // content id.
        UApplication.getInstance().getAppComponent().getApiService().uploadIDs("[{\"type\":1,\"ids\":[1]},{\"type\":0,\"ids\":[1002]}]", UserSession.token).toBlocking().single();
        // Gives the user counts to spend; the second test has none, and its push fails.
        stubServer.server.store.addLedgerEntry(UserSession.userId, 1, 3, 1);
        final MainActivity main = LoggedInStart.mainScreen();
        // The desk is synced once rows with CategoryID 3 and -2 exist in the local database.
        LoggedInStart.waitTicking("the desk", () -> new Select().from(TrainContent.class).where("CategoryID=?", 3).exists()
                && new Select().from(TrainContent.class).where("CategoryID=?", -2).exists());
        LoggedInStart.tapTab(main, 1);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_apparatus).getView();

        pick(tab, "健康");
        NewsActivity news = (NewsActivity) LoggedInStart.started(main);
        final ListView list = (ListView) news.findViewById(R.id.listview_news);
        LoggedInStart.waitTicking("the news", () -> list.getCount() == 3);
        // Clicks the second item with its adapter id; this push expects content 102.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // The news screen was built on its own, so its result is handed back to the main screen by
        // hand.
        shadowOf(main).receiveResult(news.getIntent(), shadowOf(news).getResultCode(), shadowOf(news).getResultIntent());
        // News goes out in mode 0, as content type 3, in category 1, for content 102.
        assertPushed(0, 3, 1, 102);

        pick(tab, "春晓");
        // A book opens a mode dialog first; bt_order chooses mode 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_order).performClick();
        assertPushed(1, 2, 0, 1002);
    }

    /** Without a bound instrument nothing opens; without remaining counts (billing unpaid) the push fails. */
    @Test
    public void noInstrumentOrNoCountsLeftTellsTheUser() throws Exception {
        LoggedInStart.logIn();
        userId = UserSession.userId;
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tapTab(main, 1);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_apparatus).getView();
        tab.findViewById(R.id.rl_push).performClick();
        LoggedInStart.waitTicking("the no-instrument message", () -> "您还没有可推送的优眼仪".equals(ShadowToast.getTextOfLatestToast()));
        // No popup window was created at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        UApplication.getInstance().getAppComponent().getApiService().uptToolLevel(1, 0, UserSession.token).toBlocking().single();
        pick(tab, DefaultTrainingContent.EnglishLetter.getName());
        LoggedInStart.waitTicking("the failed push", () -> "推送失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed push leaves no training state on the server.
        assertNull(stubServer.server.store.trainingState(userId));
    }

    /** Taps the push button and, in the desk window it opens, the content with this title. */
    private static void pick(View tab, final String title) throws Exception {
        tab.findViewById(R.id.rl_push).performClick();
        // Waits up to ten seconds for the desk popup to be showing.
        LoggedInStart.waitTicking("the desk window", () -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return window != null && window.isShowing();
        });
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView);
        TrainContentAdapter adapter = (TrainContentAdapter) grid.getAdapter();
        // Clicks the first entry whose title matches, with no view and the position as id; the
        // error names the missing title.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(adapter.getContent(i).getTitle())) {
                grid.performItemClick(null, i, i);
                LoggedInStart.idleTicking(100);
                return;
            }
        }
        throw new AssertionError("no " + title + " on the desk");
    }

    private void assertPushed(int mode, final int contentType, int categoryId, int contentId) throws Exception {
        // Waits for the expected content type, so a state left by an earlier push of another type
        // is not taken for this one.
        LoggedInStart.waitTicking("the push", () -> {
            Map<String, Integer> state = stubServer.server.store.trainingState(userId);
            return state != null && state.get("content_type") == contentType;
        });
        Map<String, Integer> state = stubServer.server.store.trainingState(userId);
        assertEquals(mode, (int) state.get("mode"));
        assertEquals(categoryId, (int) state.get("cate_id"));
        assertEquals(contentId, (int) state.get("content_id"));
        // Each push is expected to start at position 0.
        assertEquals(0, (int) state.get("content_pos"));
    }
}

/*
 * Runs one end-to-end Robolectric pass over the category news screen using the stub server rule.
 * It logs in, uploads a category choice, picks a category from the desk popup on the main screen,
 * then loads more, refreshes and taps an item in the news list. The tap must close the news screen
 * with a result, store the item as training content and as the user's current content, and switch
 * the main screen to news content. A last step loads the adjacent news and waits for both the
 * stored row and the shown text to change, so each step relies on what the one before left.
 */
package org.quatetra.youyan.features.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.adapter.TrainContentAdapter;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.util.TrainHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void categoryNewsRefreshLoadMoreAndTapMakesItTheTrainingContent() throws Exception {
        LoggedInStart.logIn();
        UApplication.getInstance().getAppComponent().getApiService().uploadIDs("[{\"type\":1,\"ids\":[3]}]", UserSession.token).toBlocking().single();
        MainActivity main = LoggedInStart.mainScreen();
        // Waits until rows with CategoryID -2 are stored, because the desk popup opened next is
        // expected to list them.
        LoggedInStart.waitTicking("the desk", () -> new Select().from(TrainContent.class).where("CategoryID=?", -2).exists());
        main.findViewById(R.id.iv_select_book).performClick();
        PopupWindow desk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) desk.getContentView().findViewById(R.id.gridView);
        TrainContentAdapter contents = (TrainContentAdapter) grid.getAdapter();
        assertEquals("文化", contents.getContent(1).getTitle());
        // Position 1 is the item whose title was just checked; clicking it is expected to start
        // NewsActivity from the main screen.
        grid.performItemClick(null, 1, 1);

        NewsActivity news = (NewsActivity) LoggedInStart.started(main);
        assertEquals("文化新闻", ((TextView) news.titleView.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) news.findViewById(R.id.listview_news);
        // The first page holds 10 items. Dragging far up (-2000) reaches the end and loads one
        // more, giving 11, and the later refresh brings the count back to 10.
        LoggedInStart.waitTicking("the first page", () -> list.getCount() == 10);
        LoggedInStart.drag(list, -2000);
        LoggedInStart.waitTicking("the next page", () -> list.getCount() == 11);
        // Scrolls back to the top and lets the list settle, so the downward drag of 600 starts a
        // pull-to-refresh rather than a scroll.
        list.setSelection(0);
        LoggedInStart.idleTicking(100);
        LoggedInStart.drag(list, 600);
        // Robolectric runs the spinner's move but, drawing no frames, never tells the spinner
        // view its animation ended, which is when the support widget reports the refresh.
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ViewGroup swipe = (ViewGroup) list.getParent();
        // The swipe layout holds the list and the spinner, so whichever child is not the list is
        // the spinner. View.onAnimationEnd is protected, which is why setAccessible is needed.
        ended.invoke(swipe.getChildAt(swipe.getChildAt(0) == list ? 1 : 0));
        LoggedInStart.waitTicking("the refreshed first page", () -> list.getCount() == 10);

        // Position 2 of the refreshed page is expected to be the item whose title is asserted
        // below.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        LoggedInStart.waitTicking("the news closed", news::isFinishing);
        assertEquals(1001, shadowOf(news).getResultCode());
        TrainContent content = new Select().from(TrainContent.class).where("CategoryID=?", -1).executeSingle();
        assertEquals("书法与坐姿", content.getTitle());
        UserNowContent now = new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).executeSingle();
        assertEquals(content.getId().longValue(), now.trainID);
        assertEquals(TrainContentType.NEWS, TrainHelper.getContentType(main));
        // Gives the main screen time to handle the result before its tab, its popup and its shown
        // text are checked.
        LoggedInStart.idleTicking(500);
        assertEquals(0, main.currentTab);
        assertFalse(desk.isShowing());
        assertTrue(main.showContent.getContent(40, false).contains("练习书法时背要直"));

        // Landing on the training pager's first page calls this: the adjacent (newer) news of the
        // category loads through LoadContentTask and becomes the content.
        main.loadContent(true);
        LoggedInStart.waitTicking("the adjacent news", () -> "诗里的月亮".equals(
                new Select().from(TrainContent.class).where("CategoryID=?", -1).<TrainContent>executeSingle().getTitle()));
        LoggedInStart.waitTicking("the adjacent news shown", () -> main.showContent.getContent(40, false).contains("床前的月光"));
    }
}

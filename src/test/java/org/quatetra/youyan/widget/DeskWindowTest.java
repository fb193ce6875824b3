/*
 * Robolectric tests of the DeskWindow popup on the custom home screen. homeWithDesk logs in
 * through CustomJobs and seeds the stub server's desk with a type 1 entry (id 2, the news category
 * 科技) and a type 0 entry (id 1001, the book 静夜思). It then opens the custom home and waits for both
 * to be stored locally as TrainContent rows. Tests open the popup with the ll_desk view and read
 * titles from its grid adapter. They check the local tables, and they check the server desk
 * through serverDesk, which sends uploadIDs for one type with an empty id list. The field main
 * lets the second test read currentTab after the custom home has closed.
 */
package org.quatetra.youyan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.custom.CustomJobs;
import org.quatetra.youyan.features.custom.news.NewsClassifyActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeskWindowTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    private MainActivity main;

    /** The custom home of an account whose server desk holds the news category 科技 and the book 静夜思. */
    private CustomHomeActivity homeWithDesk() throws Exception {
        main = CustomJobs.loggedInStart();
        // The later tests bear out the mapping. Deleting 科技 clears server type 1 and the
        // CategoryID -2 row. Clearing all removes the CategoryID 3 row, which is the book, and
        // clears server type 0.
        CustomJobs.putOnServerDesk("[{\"type\":1,\"ids\":[2]},{\"type\":0,\"ids\":[1001]}]");
        CustomHomeActivity home = CustomJobs.openCustomHome(main);
        // Waits until exactly two rows have CategoryID 3 or -2, one for each seeded entry.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new Select().from(TrainContent.class).where("CategoryID=3 OR CategoryID=-2").count() == 2;
            }
        });
        return home;
    }

    private static DeskWindow openDesk(CustomHomeActivity home) {
        home.findViewById(R.id.ll_desk).performClick();
        // The click must have shown a DeskWindow, or the cast throws.
        DeskWindow desk = (DeskWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(desk.isShowing());
        return desk;
    }

    private static List<String> titles(DeskWindow desk) {
        List<String> titles = new ArrayList<String>();
        // The count is 3 with two contents seeded and 1 after clearing all, so the adapter holds
        // one TrainContent item besides the desk's contents.
        for (int i = 0; i < desk.gv.getAdapter().getCount(); i++) {
            titles.add(((TrainContent) desk.gv.getAdapter().getItem(i)).Title);
        }
        return titles;
    }

    /** The ids of one type the server's desk holds, asked as another device of the account would. */
    private static List<Long> serverDesk(int type) {
        // Only one type is sent, so data.get(0) is its entry and its ids are the server's current
        // list for that type.
        return LoggedInStart.api().uploadIDs("[{\"type\":" + type + ",\"ids\":[]}]", UserSession.token)
                .toBlocking().first().data.get(0).ids;
    }

    /**
     * The server is checked after the local change and may lag it, so this polls through waitFor
     * until the list for the type is empty.
     */
    private static void waitForEmptyServerDesk(final int type) throws Exception {
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return serverDesk(type).isEmpty();
            }
        });
    }

    @Test
    public void editModeDeletesOneAndClearAllEmptiesTheDeskHereAndOnTheServer() throws Exception {
        DeskWindow desk = openDesk(homeWithDesk());
        List<String> shown = titles(desk);
        assertEquals(3, shown.size());
        assertTrue(shown.contains("科技") && shown.contains("静夜思"));

        // Entering edit mode switches this button's label to R.string.finish.
        Button edit = (Button) desk.getContentView().findViewById(R.id.bt_edit);
        edit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.finish), edit.getText().toString());
        int news = shown.indexOf("科技");
        // getView builds a fresh row for the news position. Clicking its view_del removes the item
        // from the adapter and deletes the local CategoryID -2 row, and the server's type 1 list
        // then empties.
        desk.gv.getAdapter().getView(news, null, desk.gv).findViewById(R.id.view_del).performClick();
        assertFalse(titles(desk).contains("科技"));
        assertFalse(new Select().from(TrainContent.class).where("CategoryID=-2").exists());
        waitForEmptyServerDesk(1);

        LoggedInStart.idle(100);
        // Rebuilds UserNowContent before clearing all. This user's row is replaced by one with no
        // trainID, and a row for userId + 1 with trainID 1 is added, so the check at the end can
        // see that the other account's row survives.
        UserNowContent mine = new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).executeSingle();
        mine.delete();
        UserNowContent other = new UserNowContent();
        other.userID = UserSession.userId + 1;
        other.trainID = 1;
        other.save();
        mine = new UserNowContent();
        mine.userID = UserSession.userId;
        mine.save();
        ((TextView) desk.getContentView().findViewById(R.id.tv_del)).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedInStart.idle(100);
        assertEquals(1, titles(desk).size());
        assertFalse(new Select().from(TrainContent.class).where("CategoryID=3").exists());
        waitForEmptyServerDesk(0);

        // Another account of this phone keeps its current content.
        assertEquals(1L, new Select().from(UserNowContent.class).where("userID=?", UserSession.userId + 1)
                .<UserNowContent>executeSingle().trainID);
    }

    @Test
    public void openingAContentOrGoTrainReturnsToTheTrainingTab() throws Exception {
        CustomHomeActivity home = homeWithDesk();
        // The custom home has moved the main screen to tab 4. Choosing a desk item is expected to
        // bring it back to tab 0.
        assertEquals(4, main.currentTab);
        DeskWindow desk = openDesk(home);
        int book = titles(desk).indexOf("静夜思");
        // The position doubles as the item id.
        desk.gv.performItemClick(null, book, book);
        LoggedInStart.idle(100);
        assertFalse(desk.isShowing());
        assertTrue(home.isFinishing());
        assertEquals(0, main.currentTab);
        TrainContent chosen = new Select().from(TrainContent.class).where("CategoryID=3").executeSingle();
        // The chosen book's getRealID() becomes this user's current UserNowContent.trainID.
        assertEquals(chosen.getRealID(), new Select().from(UserNowContent.class)
                .where("userID=?", UserSession.userId).<UserNowContent>executeSingle().trainID);

        // "Go train" on a screen the custom home opened closes both.
        home = CustomJobs.openCustomHome(main);
        assertEquals(4, main.currentTab);
        home.findViewById(R.id.rl_news).performClick();
        // follow(home) gives the NewsClassifyActivity that the rl_news click started.
        NewsClassifyActivity news = (NewsClassifyActivity) LoggedInStart.follow(home);
        news.findViewById(R.id.ll_go_training).performClick();
        LoggedInStart.idle(100);
        assertTrue(news.isFinishing());
        assertEquals(0, main.currentTab);
        // Robolectric does not return the result to home by itself. receiveResult matches the
        // intent against the one home started for a result and delivers news's result code, and
        // only then does home finish.
        shadowOf(home).receiveResult(new Intent(home, NewsClassifyActivity.class), shadowOf(news).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}

/*
 * Robolectric tests of the reading content shown on the training tab. The first test puts a cloud
 * book and a news category on the server's desk for the user. It checks that opening the main
 * screen downloads both into TrainContent rows, with the book file saved under AppConfig.bookDir.
 * A second opening must add no duplicate rows. The desk popup lists three items, and picking the
 * book makes it the fragment's content and the user's UserNowContent. The font-size popup changes
 * the tab title while open and restores it when closed. The second test checks that the BOOK and
 * NEWS content types fall back to the alphabet when the phone holds no such content for the
 * account.
 */
package org.quatetra.youyan.main.train.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.ShowContent;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.main.train.MainScreen;
import org.quatetra.youyan.main.train.SportFragment;
import org.quatetra.youyan.util.TrainHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainContentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void deskSyncedOncePickedBookBecomesCurrentFontWindowTitles() throws Exception {
        Intent toMain = LoggedInStart.loginIntent();
        // the user's desk on the server: a cloud book and a news category, put there on another phone
        stubServer.server.store.desk(UserSession.userId, 0).add(1001L);
        stubServer.server.store.desk(UserSession.userId, 1).add(2L);
        MainScreen.open(toMain);
        // The book is expected locally under category 3 and the news category under category -2.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new Select().from(TrainContent.class).where("CategoryID=?", 3).and("cloud_book_id=?", 1001).exists()
                        && new Select().from(TrainContent.class).where("CategoryID=?", -2).and("news_category_id=?", 2).exists();
            }
        });
        TrainContent book = new Select().from(TrainContent.class).where("cloud_book_id=?", 1001).executeSingle();
        // Canonical paths are compared, so "." or ".." parts and links in either path do not
        // change the prefix check.
        assertTrue(new File(book.getPath()).getCanonicalPath().startsWith(new File(AppConfig.bookDir).getCanonicalPath()));
        assertTrue(new File(book.getPath()).length() > 0);

        // the next start finds both on this phone and downloads nothing again
        final MainActivity main = MainScreen.open(toMain);
        // Gives any second sync time to run; the counts of exactly 1 below then show it added
        // nothing.
        LoggedInStart.idle(2000);
        assertEquals(1, new Select().from(TrainContent.class).where("cloud_book_id=?", 1001).count());
        assertEquals(1, new Select().from(TrainContent.class).where("news_category_id=?", 2).count());

        // the desk lists the alphabet, the news category and the book; picking the book makes it current
        SportFragment sport = (SportFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_action);
        final TrainFragment train = sport.getTrainingFragment();
        TextView title = (TextView) sport.getView().findViewById(R.id.tv_title);
        main.findViewById(R.id.iv_select_book).performClick();
        LoggedInStart.idle(200);
        PopupWindow desk = latestPopup();
        assertEquals("我的书桌", title.getText().toString());
        GridView grid = (GridView) desk.getContentView().findViewById(R.id.gridView);
        // Three items: the alphabet, the news category and the book.
        assertEquals(3, grid.getAdapter().getCount());
        // The book's position is found by its real id instead of assuming the grid's order.
        int picked = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((TrainContent) grid.getAdapter().getItem(i)).getRealID() == book.getRealID()) {
                picked = i;
            }
        }
        // A null view is passed; the position and the id are both the found index.
        grid.performItemClick(null, picked, picked);
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends when the fragment has content and its title has become the book's
                // title.
                return train.content != null && "静夜思".equals(train.title);
            }
        });
        // The user's current content row must now point at the book's real id.
        assertEquals(book.getRealID(), new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).<UserNowContent>executeSingle().trainID);
        assertTrue(train.trainText.length() > 0);

        // the font-size window retitles the tab while it is open
        main.findViewById(R.id.iv_select_fontsize).performClick();
        LoggedInStart.idle(200);
        assertEquals("选择能看清的最小字号", title.getText().toString());
        // Closing the window through its finish button restores the tab's normal title.
        latestPopup().getContentView().findViewById(R.id.bt_finish).performClick();
        LoggedInStart.idle(200);
        assertEquals("训练计划", title.getText().toString());
    }

    /**
     * Books or news chosen as the content type (the choice is the phone's, not the account's) with
     * no book or news of this account on the phone: turning the page shows the alphabet.
     */
    @Test
    public void bookOrNewsTypeWithNoneOnThePhoneTurnsToTheAlphabet() throws Exception {
        // The loop runs the same check once for BOOK and once for NEWS on the same screen.
        final MainActivity main = LoggedInStart.loggedInMainScreen();
        for (TrainContentType type : new TrainContentType[] {TrainContentType.BOOK, TrainContentType.NEWS}) {
            // Saves the type on the phone before loading, so loadContent reads it.
            TrainHelper.saveContentType(main, type);
            // Keeps the current object so that the wait can tell a new one by reference; reusing
            // the same instance would make the wait never end.
            final ShowContent shown = main.showContent;
            main.loadContent(false);
            LoggedInStart.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return main.showContent != shown;
                }
            });
            // Both types end on the alphabet's built-in content id.
            assertEquals(DefaultTrainingContent.EnglishLetter.getValue(), main.showContent.id);
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}

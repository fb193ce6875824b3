/*
 * Robolectric tests of the main screen's fifth tab for a logged-in user, using LoggedInStart to
 * log in, build the main screen and wait. The first test puts an old nickname in the logged-in
 * User row, opens the tab and waits until the name view shows the nickname from the server. It
 * then checks that this nickname was also written back to the row. The second test clicks each
 * menu entry in a fixed order and records the screen each click starts, with the URL for web
 * pages. It compares that list with the expected one, then checks that sharing ends in a toast.
 */
package org.quatetra.youyan.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * instance and server.
     */
    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void meTabRefreshesTheUserFromTheServerAndShowsIt() throws Exception {
        LoggedInStart.logIn();
        // Reads the one User row that logIn left marked as logged in.
        User stored = new Select().from(User.class).where("loginStatus=1").executeSingle();
        // A different name is saved before the screen opens, so seeing the expected name later
        // proves it came from the server and not from this row.
        stored.nick_name = "旧名字";
        stored.save();
        MainActivity main = LoggedInStart.mainScreen();
        ((android.view.ViewGroup) main.getTabContainer()).getChildAt(4).performClick();
        // Declared final because the anonymous Callable below reads it.
        final View me = main.meFragment.getView();
        // LoggedInStart.until is given the condition and a limit of 5000, and its boolean result
        // is asserted, so the test fails if the name never shows within that limit.
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return "演示用户".equals(((TextView) me.findViewById(R.id.tv_name)).getText().toString());
            }
        }, 5000));
        assertTrue(me.isShown());
        // Only the end of the account text is checked, so any text placed before the account name
        // does not matter.
        assertTrue(((TextView) me.findViewById(R.id.tv_acc)).getText().toString().endsWith("demo"));
        // Read again from the database, because the view alone would not show whether the
        // refreshed nickname was stored.
        User row = new Select().from(User.class).where("loginStatus=1").executeSingle();
        assertEquals("演示用户", row.nick_name);
    }

    @Test
    public void meMenuEntriesOpenTheirScreensAndShare() throws Exception {
        LoggedInStart.logIn();
        MainActivity main = LoggedInStart.mainScreen();
        ((android.view.ViewGroup) main.getTabContainer()).getChildAt(4).performClick();
        // Lets queued main-thread work run before the fragment's view is read.
        LoggedInStart.idle(100);
        View me = main.meFragment.getView();
        // The ids are matched by position with the expected list below, so both lists must keep
        // the same order and length (twelve entries each).
        int[] entries = {R.id.sv_custom, R.id.sv_statistics, R.id.sv_history, R.id.ib_account_management,
                R.id.ib_messages, R.id.rl_me, R.id.sv_feedback, R.id.sv_order, R.id.sv_redpacket,
                R.id.sv_voucher, R.id.sv_about, R.id.sv_quest};
        List<String> opened = new ArrayList<String>();
        for (int id : entries) {
            me.findViewById(id).performClick();
            LoggedInStart.idle(50);
            // Pops the next intent the activity started; the list is used up in click order, so
            // each click is expected to start exactly one screen.
            Intent started = shadowOf(main).getNextStartedActivity();
            // Builds and sets up the started activity from the intent's class name, so that its
            // onCreate runs and a web screen loads its page; asSubclass throws if the class is not
            // an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            opened.add(started.getComponent().getShortClassName() + (!(screen instanceof WebViewActivity) ? ""
                    : " " + shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl()
                    .replace(UserSession.token, "TK")));
        }
        assertEquals(Arrays.asList(
                ".features.custom.CustomHomeActivity",
                ".features.history.train.TrainHistoryActivity",
                ".features.history.check.CheckHistoryActivity",
                ".features.account.manage.AccountManageActivity",
                ".features.message.msg.MessageActivity",
                ".features.person.PersonActivity",
                ".features.feedback.FeedBackActivity",
                ".features.webview.WebViewActivity http://app.vision.example/mobileShopping/ShoppingOrderList?&tk=TK",
                ".features.webview.WebViewActivity http://app.vision.example/api/h5/shopping/myCashes?&tk=TK",
                ".features.webview.WebViewActivity http://app.vision.example/api/h5/shopping/myBonuses?&tk=TK",
                ".features.about.AboutActivity http://app.vision.example/Help/UseInstruction?&tk=TK",
                ".features.webview.QuestionnaireActivity http://app.vision.example/v1/web/quest/home.html?&tk=TK"), opened);

        // Sharing starts no screen here; its result is checked only through the latest toast.
        me.findViewById(R.id.sv_share).performClick();
        LoggedInStart.idle(100);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}

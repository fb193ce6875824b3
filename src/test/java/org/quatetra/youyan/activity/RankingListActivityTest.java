/*
 * Checks the group ranking screen and a friend's training page against the StubServer. Each test
 * logs in and makes a group with the demo user as owner and the guest as member. Training records
 * are seeded straight into the server's store with trained, and the server sums each member's
 * scores over the chosen period. Because group and the store are the objects the server reads, a
 * test can add records or drop a member between two tab clicks and the next request reflects the
 * change.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.logIn;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.UserRank;
import org.quatetra.youyan.content.UserSession;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.OldGroupHandler;
import stubserver.Store;

/**
 * The group ranks for today, this week and this month, summed by the server from the members'
 * training records; a friend's training page opened from the group.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    OldGroupHandler.Group group;
    long guest;

    @Before
    public void setUp() throws Exception {
        logIn();
        guest = stubServer.server.store.byLoginName("guest").id;
        group = UpdateGroupInfoActivityTest.groupOf(stubServer, UserSession.userId, guest);
    }

    /**
     * Adds one record for uid dated daysAgo days before today, running from 08:00 to 08:10. The
     * times are literal text in the date patterns, so only the date part varies.
     */
    private void trained(long uid, int daysAgo, int score) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Store.TrainRecord t = new Store.TrainRecord();
        t.user_id = uid;
        t.start_date = new SimpleDateFormat("yyyy-MM-dd 08:00:00").format(day.getTime());
        t.end_date = new SimpleDateFormat("yyyy-MM-dd 08:10:00").format(day.getTime());
        t.score = score;
        stubServer.server.store.trainRecords.add(t);
    }

    /**
     * The top row of whichever period is currently showing.
     */
    private static UserRank first(RankingListActivity screen) {
        return (UserRank) screen.adapter.getItem(0);
    }

    @Test
    public void ranksByDayWeekAndMonth() throws Exception {
        // Today the owner has 80 and the guest 30, while the guest's 500 is dated 40 days back.
        // The day ranking therefore starts with the owner at 80.
        trained(UserSession.userId, 0, 80);
        trained(guest, 0, 30);
        trained(guest, 40, 500);
        final RankingListActivity screen = Robolectric.buildActivity(RankingListActivity.class,
                new Intent().putExtra("group", UpdateGroupInfoActivityTest.appGroup(group))).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.adapter.getCount() == 2;
            }
        });
        assertEquals("队长", first(screen).nick_name);
        assertEquals(80, first(screen).score);
        assertTrue(screen.tvDay.isSelected());

        // Another 100 today raises the guest to 30 + 100 = 130 for the week, above the owner's 80,
        // so the wait ends when the guest takes the top row.
        trained(guest, 0, 100);
        click(screen, R.id.tv_week);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return first(screen).user_id != UserSession.userId;
            }
        });
        assertEquals(130, first(screen).score);
        assertTrue(screen.tvWeek.isSelected());

        ShadowToast.reset();
        click(screen, R.id.btn_share);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("WEIXIN 分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noRecordsShowsTheNoticeAndAStrangerGetsNone() throws Exception {
        final RankingListActivity screen = Robolectric.buildActivity(RankingListActivity.class,
                new Intent().putExtra("group", UpdateGroupInfoActivityTest.appGroup(group))).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.tvMsg.getVisibility() == View.VISIBLE;
            }
        });
        // With no records at all, the day ranking is empty and the notice reads 本日暂无排名.
        assertEquals("本日暂无排名", screen.tvMsg.getText().toString());

        // Editing the returned group changes the server's copy, so the demo user is no longer a
        // member and the month request is refused with 无法获取排名.
        group.members.remove(UserSession.userId);
        click(screen, R.id.tv_month);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.tvMsg.getText().toString().equals("无法获取排名");
            }
        });
    }

    @Test
    public void friendsTrainingPage() throws Exception {
        trained(guest, 0, 30);
        // The page takes uid as a string and shows nickName after 昵称:.
        Intent intent = new Intent().putExtra("uid", String.valueOf(guest)).putExtra("nickName", "访客");
        CommunityTrainingInfo screen = Robolectric.buildActivity(CommunityTrainingInfo.class, intent).setup().get();
        assertEquals("昵称:访客", screen.tvName.getText().toString());
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view loads the training record page with the friend's id and the session token
        // as query values.
        assertEquals("http://203.0.113.10:9090/api/training/record/showTrainingRecords?id=" + guest + "&tk=" + UserSession.token, url);
        // Fetches that page from the server directly. The \A delimiter makes the Scanner's single
        // token the whole body, which must count the one record seeded above.
        String page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("访客的训练记录") && page.contains("共 1 次训练"));
    }
}

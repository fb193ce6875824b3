/*
 * Checks the friends' tweet feed opened from the debug screen against the tweets that the test
 * publishes first. Twenty-one tweets are published: the oldest has a photo and a #topic#, and
 * twenty plain ones follow. Pages hold 20 tweets, newest first. The test scrolls for the older
 * tweet, refreshes after posting a newest one, and toggles like and favourite, reading their state
 * back from the server. It then follows the name, photo and topic links, each of which must start
 * the matching screen with the right extra.
 */
package org.quatetra.youyan.features.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.dynamic.topictweets.TopicTweetsActivity;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.features.photo.PhotoActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Before
    public void setUp() {
        // Each test starts signed in as the demo user, so publishing and the feed use that user's
        // token.
        Community.signIn();
    }

    /**
     * Reads page 0 from the server on every call, so like and favourite states come from the
     * server and not from the list's items.
     */
    private static Dynamic server(int index) {
        List<Dynamic> list = LoggedInStart.api().getFriendTweets(0, UserSession.token).toBlocking().first().data;
        return list.get(index);
    }

    /** Friends' tweets: a page, load-more, refresh, like, favourite, photo, name and #topic#. */
    @Test
    public void feedFromTheDebugScreen() throws Exception {
        // Published first, this tweet is the oldest, so it falls outside the first page of 20 and
        // only arrives with a load-more.
        Community.tweet("今天 #护眼打卡# 完成", new byte[]{1, 2, 3});
        for (int i = 1; i <= 20; i++) {
            Community.tweet("动态 " + i, null);
        }
        Activity feed = Community.fromDebug("获取动态");
        final ListView list = (ListView) feed.findViewById(R.id.listView);
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return Community.shown(list) == 20;
            }
        });
        // The newest of the plain tweets heads the list, so the feed is ordered newest first.
        assertEquals("动态 20", ((Dynamic) list.getItemAtPosition(0)).content);

        // Scrolling to the end loads the older tweet.
        list.smoothScrollToPosition(19);
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                // 21 = the first 20 plain tweets plus the older photo tweet.
                return Community.shown(list) == 21;
            }
        });
        assertEquals(21, Community.shown(list));

        // Pulling down starts over with the newest.
        Community.tweet("最新一条", null);
        ((PtrFrameLayout) feed.findViewById(R.id.freshFrameLayout)).autoRefresh();
        // Waiting for the new tweet at row 0 makes sure the refreshed list has replaced the old
        // one, after which it holds one page of 20 again.
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return Community.shown(list) > 0 && ((Dynamic) list.getItemAtPosition(0)).content.equals("最新一条");
            }
        });
        assertEquals(20, Community.shown(list));
        assertEquals("最新一条", ((Dynamic) list.getItemAtPosition(0)).content);

        // The row is built fresh from the adapter; its like and favourite buttons each toggle the
        // state on the server, which server(0) polls.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_like).performClick();
        row.findViewById(R.id.tv_favorite).performClick();
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return server(0).isLiked && server(0).isFavorited == 1;
            }
        });
        assertTrue(server(0).isLiked);
        assertEquals(1, server(0).isFavorited);
        // The row is rebuilt from the adapter before the second taps, which must turn both states
        // off again.
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_like).performClick();
        row.findViewById(R.id.tv_favorite).performClick();
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return !server(0).isLiked && server(0).isFavorited == 0;
            }
        });
        assertEquals(false, server(0).isLiked);
        assertEquals(0, server(0).isFavorited);

        // Tapping the name records a UserTweetsActivity intent carrying the signed-in user's
        // nickname.
        row.findViewById(R.id.tv_name).performClick();
        Intent user = shadowOf(feed).getNextStartedActivity();
        assertEquals(UserTweetsActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(UserSession.nickName, user.getStringExtra(UserTweetsActivity.EXTRA_NAME));

        list.smoothScrollToPosition(19);
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                // After the refresh 22 tweets exist: 最新一条, 动态 20 to 动态 1, and the photo tweet. The
                // first page ends at 动态 2, so the load-more brings the count to 22, with the photo
                // tweet at index 21.
                return Community.shown(list) == 22;
            }
        });
        View photoRow = list.getAdapter().getView(21, null, list);
        photoRow.findViewById(R.id.iv_photo).performClick();
        Intent photo = shadowOf(feed).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen gets the tweet's own photo URL, which ends in .png because the photo
        // was uploaded as p.png.
        assertEquals(((Dynamic) list.getItemAtPosition(21)).photo, photo.getStringExtra("Photo_URL"));
        assertTrue(photo.getStringExtra("Photo_URL").endsWith(".png"));

        TextView content = (TextView) photoRow.findViewById(R.id.tv_content);
        // The first clickable span in the content is the #护眼打卡# topic; clicking it opens the topic
        // screen with the topic text without its # marks.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent topic = shadowOf(feed).getNextStartedActivity();
        assertEquals(TopicTweetsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("护眼打卡", topic.getStringExtra(TopicTweetsActivity.EXTRA_TOPIC));
    }
}

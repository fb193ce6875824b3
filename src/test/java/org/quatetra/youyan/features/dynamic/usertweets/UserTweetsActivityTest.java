/*
 * Robolectric test of the user's own page opened through Community.fromDebug. After one tweet is
 * posted, the list must show it below the page's header views. A like clicked on that row is then
 * confirmed by polling the user's tweets through the API.
 */
package org.quatetra.youyan.features.dynamic.usertweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.dynamic.Community;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTweetsActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** My page from the debug screen: my tweets under the page's header, and a like on one. */
    @Test
    public void myTweetsFromTheDebugScreen() throws Exception {
        Community.signIn();
        Community.tweet("我的第一条动态", null);
        Activity page = Community.fromDebug("我的主页");
        final ListView list = (ListView) page.findViewById(R.id.listView);
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return Community.shown(list) == 1;
            }
        });
        // ListView positions count the header views first, so the first tweet sits at
        // getHeaderViewsCount() and not at 0.
        Dynamic mine = (Dynamic) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("我的第一条动态", mine.content);

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_like).performClick();
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                // The like is sent asynchronously. The poll reads page 0 of the user's tweets by
                // nickname until the first one reports isLiked.
                return LoggedInStart.api().getUserTweets(UserSession.nickName, 0, UserSession.token).toBlocking().first().data.get(0).isLiked;
            }
        });
        assertTrue(LoggedInStart.api().getUserTweets(UserSession.nickName, 0, UserSession.token).toBlocking().first().data.get(0).isLiked);
    }
}

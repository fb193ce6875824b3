/*
 * Robolectric test of the topic tweets screen against the stub server. It posts 21 tweets tagged
 * with one topic plus one untagged tweet, then opens the screen for that topic through
 * EXTRA_TOPIC. The first page must list 20 tagged tweets newest first, and scrolling to the end
 * must load the single older one. A favourite clicked on row 0 is then confirmed by polling the
 * API.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicTweetsActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * A topic's tweets as the feed's #topic# opens them: a page, then the older ones before the
     * last shown id (not the first page again), and a favourite on one.
     */
    @Test
    public void topicTweetsPageBackAndFavourite() throws Exception {
        Community.signIn();
        // With 21 tagged tweets there is one full page of 20 and one left over, so the second load
        // must return exactly 第1本. The untagged tweet must never appear.
        for (int i = 1; i <= 21; i++) {
            Community.tweet("#读书分享# 第" + i + "本", null);
        }
        Community.tweet("没有话题", null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicTweetsActivity.class)
                .putExtra(TopicTweetsActivity.EXTRA_TOPIC, "读书分享");
        TopicTweetsActivity topic = Robolectric.buildActivity(TopicTweetsActivity.class, open).setup().get();
        final ListView list = (ListView) topic.findViewById(R.id.listView);
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return Community.shown(list) == 20;
            }
        });
        // Newest first: 第21本, posted last, sits at position 0.
        assertEquals("#读书分享# 第21本", ((Dynamic) list.getItemAtPosition(0)).content);

        // Row 19 is the last row of the first page, and scrolling to it triggers the next load.
        list.smoothScrollToPosition(19);
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return Community.shown(list) > 20;
            }
        });
        // 21 rows with 第1本 at position 20 show that the second request returned only what is older
        // than the last shown tweet.
        assertEquals(21, Community.shown(list));
        assertEquals("#读书分享# 第1本", ((Dynamic) list.getItemAtPosition(20)).content);

        // Builds a fresh row view for position 0 and clicks its favourite control.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_favorite).performClick();
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return favourited();
            }
        });
        assertTrue(favourited());
    }

    /**
     * Reads the first tweet of the topic's first page, with both paging arguments 0, and checks
     * that isFavorited is 1. That tweet is the newest one, 第21本, the same one clicked in row 0.
     */
    private static boolean favourited() {
        return LoggedInStart.api().getTopicTweets("读书分享", 0, 0, UserSession.token).toBlocking().first().data.get(0).isFavorited == 1;
    }
}

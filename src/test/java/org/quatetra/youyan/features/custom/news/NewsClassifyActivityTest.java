/*
 * Covers the news-category screen in two ways. The first test leaves the screen while its category
 * request is still pending and expects no crash from the reply that arrives late. The second opens
 * the screen from the custom home and waits for the three category tiles and for a tile's picture.
 * It taps the 科技 tile twice, checks that a single desk row with CategoryID −2 and newsCategoryId 2
 * is saved, and then polls the server's desk. The desk must end up holding id 2, which is put
 * there by the custom home's news sync after the save's broadcast.
 */
package org.quatetra.youyan.features.custom.news;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.custom.CustomJobs;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsClassifyActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** Left before the categories arrive: their late reply is dropped instead of ending the app. */
    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() throws Exception {
        CustomJobs.loggedInStart();
        // setup() sends the categories request, and the activity is paused, stopped and destroyed
        // at once, so the reply can only arrive afterwards; an empty list means that no late reply
        // raised an exception.
        assertEquals(Collections.emptyList(), LoggedInStart.crashesOfLateReplies(() ->
                Robolectric.buildActivity(NewsClassifyActivity.class).setup().pause().stop().destroy()));
    }

    @Test
    public void aTappedCategoryGoesOnTheDeskOnceAndTheNewsSyncTellsTheServer() throws Exception {
        CustomHomeActivity home = CustomJobs.openCustomHome(CustomJobs.loggedInStart());
        home.findViewById(R.id.rl_news).performClick();
        NewsClassifyActivity news = (NewsClassifyActivity) LoggedInStart.follow(home);
        final ViewGroup grid = (ViewGroup) news.findViewById(R.id.gridView);
        // The server offers three categories; the tile at index 1 is 科技.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 3;
            }
        });
        // Each tile holds its picture at child 0 and its label at child 1.
        final ViewGroup tech = (ViewGroup) grid.getChildAt(1);
        assertEquals("科技", ((TextView) tech.getChildAt(1)).getText().toString());
        // The tile's picture, from the server's img/.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) tech.getChildAt(0)).getDrawable() != null;
            }
        });

        // Tapping twice checks that a category already on the desk is not added again: the count
        // below stays 1.
        tech.performClick();
        tech.performClick();
        assertEquals(news.getString(R.string.tip_save_success), ShadowToast.getTextOfLatestToast());
        TrainContent saved = new Select().from(TrainContent.class).where("CategoryID=-2").executeSingle();
        assertEquals("科技", saved.Title);
        // 2 is the server's id for 科技, the same id that a type-1 desk entry carries.
        assertEquals(2L, saved.newsCategoryId);
        assertEquals(1, new Select().from(TrainContent.class).where("CategoryID=-2").count());
        // The sync broadcast reached the custom home, whose news sync put the id on the server's desk.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The desk is read back with an empty type-1 upload, and the check is polled
                // because the sync runs only after the broadcast.
                return Arrays.asList(2L).equals(LoggedInStart.api().uploadIDs("[{\"type\":1,\"ids\":[]}]", UserSession.token)
                        .toBlocking().first().data.get(0).ids);
            }
        });
    }
}

/*
 * Checks that opening the custom home pulls in what the server's desk holds for the account, and
 * that a later cloud sync broadcast fetches only ids that are not yet present. CustomJobs logs in,
 * starts the app and uploads a desk in JSON form: type 1 holds news category ids and type 0 holds
 * cloud book ids. The test reads the results from the local TrainContent table through
 * ActiveAndroid queries. A type-1 id becomes a row with CategoryID −2 and news_category_id set. A
 * type-0 id becomes a row with CategoryID 3 and cloud_book_id set, whose path points at the
 * downloaded text.
 */
package org.quatetra.youyan.features.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.activeandroid.query.Select;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomHomeActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Builds a condition that is true when exactly count TrainContent rows match the SQL where
     * clause; waitFor calls it repeatedly until it holds.
     */
    private static Callable<Boolean> rows(final String where, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return new Select().from(TrainContent.class).where(where).count() == count;
            }
        };
    }

    @Test
    public void openingFetchesWhatTheServerDeskHoldsOnceAndASyncBroadcastFetchesTheRest() throws Exception {
        MainActivity main = CustomJobs.loggedInStart();
        // Another device of the same account put the news category 科技 and the book 静夜思 on its desk.
        CustomJobs.putOnServerDesk("[{\"type\":1,\"ids\":[2]},{\"type\":0,\"ids\":[1001]}]");

        CustomHomeActivity home = CustomJobs.openCustomHome(main);
        // All four entry tiles must be shown: bookshelf, DIY, cloud and news.
        for (int id : new int[]{R.id.rl_bookshelf, R.id.rl_diy, R.id.rl_cloud, R.id.rl_news}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The two waits check both desk entries separately, because they arrive through separate
        // fetches.
        LoggedInStart.waitFor(rows("CategoryID=-2 AND news_category_id=2", 1));
        LoggedInStart.waitFor(rows("CategoryID=3 AND cloud_book_id=1001", 1));
        TrainContent news = new Select().from(TrainContent.class).where("CategoryID=-2").executeSingle();
        assertEquals("科技", news.Title);
        TrainContent book = new Select().from(TrainContent.class).where("CategoryID=3").executeSingle();
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。",
                new String(Files.readAllBytes(new File(book.path).toPath()), StandardCharsets.UTF_8));

        // The other device adds 春晓; a cloud sync broadcast fetches it and nothing already here.
        CustomJobs.putOnServerDesk("[{\"type\":0,\"ids\":[1001,1002]}]");
        // The WHAT_SYNC_CLOUD extra asks the receiver for a cloud-book sync only, so the news
        // category must stay as it is.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(CustomHomeActivity.SyncReceiver.ACTION_SYNC_TRAIN_CONTENT)
                        .putExtra(CustomHomeActivity.SyncReceiver.EXTRA_WHAT_SYNC, CustomHomeActivity.SyncReceiver.WHAT_SYNC_CLOUD));
        LoggedInStart.waitFor(rows("CategoryID=3 AND cloud_book_id=1002", 1));
        // Idling after 1002 appears gives any repeated fetch of 1001 time to land, so a count of
        // two books shows that 1001 was not fetched again.
        LoggedInStart.idle(300);
        List<TrainContent> books = new Select().from(TrainContent.class).where("CategoryID=3").execute();
        assertEquals(2, books.size());
        assertEquals(1, new Select().from(TrainContent.class).where("CategoryID=-2").count());
        // The newly fetched book is stored as a file on disk, as 1001 was.
        assertTrue(new File(books.get(1).path).exists());
    }
}

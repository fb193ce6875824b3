/*
 * Walks the cloud-book screen from the custom home through each of its states. The screen starts
 * on a grid of categories, shows a category's books when one is tapped, and refreshes and loads
 * more of the book list. Downloading a book stores it on the desk, and the back button returns to
 * the categories before it closes the screen. The book list is driven directly rather than by
 * touch: the refresh listener is invoked through reflection, and the grid's scroll listener is
 * handed an idle state. The waits use shows(), which rebuilds each cell from the adapter so that
 * the titles are checked in order. The download is checked in three places: the local TrainContent
 * row, the file under AppConfig.bookDir, and the ids that the server's desk reports afterwards.
 */
package org.quatetra.youyan.features.custom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.custom.CustomJobs;
import org.quatetra.youyan.widget.SwipeRefreshLayout;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudBookActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Cells are built fresh with getView(i, null, grid), so rows that are off screen are checked
     * too. The category grid's cells keep their label in txt_name and the book grid's cells keep
     * it in txt_title.
     */
    private static Callable<Boolean> shows(final GridView grid, final String... titles) {
        return new Callable<Boolean>() {
            public Boolean call() {
                if (grid.getAdapter().getCount() != titles.length) {
                    return false;
                }
                for (int i = 0; i < titles.length; i++) {
                    View cell = grid.getAdapter().getView(i, null, grid);
                    TextView name = (TextView) cell.findViewById(grid.getId() == R.id.gridview_category ? R.id.txt_name : R.id.txt_title);
                    if (!titles[i].equals(name.getText().toString())) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /** The pull-down gesture's end: the layout hands the refresh to its listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in the private mListener field of the support-library
        // SwipeRefreshLayout, the superclass, so getDeclaredField must be called on that class. If
        // the field is renamed, NoSuchFieldException is thrown.
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void categoriesDrillDownToBooksThatRefreshLoadMoreAndDownloadToTheDesk() throws Exception {
        CustomHomeActivity home = CustomJobs.openCustomHome(CustomJobs.loggedInStart());
        home.findViewById(R.id.rl_cloud).performClick();
        CloudBookActivity cloud = (CloudBookActivity) LoggedInStart.follow(home);
        GridView categories = (GridView) cloud.findViewById(R.id.gridview_category);
        GridView books = (GridView) cloud.findViewById(R.id.gridview_trainingContent);
        SwipeRefreshLayout bookList = (SwipeRefreshLayout) cloud.findViewById(R.id.swip_list_trainingContent);
        LoggedInStart.waitFor(shows(categories, "经典", "童话"));

        // Tapping category 0 (经典) hides the category grid and shows the book list; the two
        // visibility asserts check that swap.
        categories.performItemClick(null, 0, 0);
        LoggedInStart.waitFor(shows(books, "静夜思", "春晓"));
        assertEquals(View.VISIBLE, bookList.getVisibility());
        assertEquals(View.GONE, cloud.findViewById(R.id.swip_category).getVisibility());

        pullToRefresh(bookList);
        // The idle lets the refresh reply land first, so the wait that follows checks the
        // refreshed list and not the one from before.
        LoggedInStart.idle(500);
        LoggedInStart.waitFor(shows(books, "静夜思", "春晓"));
        // Scrolled to the end: the next page is asked for and is empty.
        ShadowToast.reset();
        // Handing SCROLL_STATE_IDLE to the grid's own scroll listener is how the screen is told
        // the end has been reached. The server's next page is empty, so the "all loaded" toast
        // appears and the titles stay the same.
        AbsListView.OnScrollListener scroll = shadowOf(books).getOnScrollListener();
        scroll.onScrollStateChanged(books, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已经全部加载完了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        LoggedInStart.waitFor(shows(books, "静夜思", "春晓"));

        // Row 0 is 静夜思, cloud id 1001; its button is taken from a freshly built cell, and the
        // label check below is made on that same button view.
        Button download = (Button) books.getAdapter().getView(0, null, books).findViewById(R.id.bt_download);
        download.performClick();
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new Select().from(TrainContent.class).where("cloud_book_id=1001 AND CategoryID=3 AND IsVisible=1").exists();
            }
        });
        assertEquals(cloud.getString(R.string.offline), download.getText().toString());
        // The downloaded text is stored under bookDir, named by the book title with .txt added.
        File file = new File(AppConfig.bookDir, "静夜思.txt");
        assertTrue(file.exists());
        assertEquals(file.getPath(), new Select().from(TrainContent.class).where("cloud_book_id=1001").<TrainContent>executeSingle().path);
        // The download's sync broadcast reached the custom home: the server's desk holds the book.
        LoggedInStart.idle(500);
        // An upload with an empty type-0 list answers with what the desk holds for that type;
        // after the download's sync this is only 1001.
        List<NewsResult> held = LoggedInStart.api().uploadIDs("[{\"type\":0,\"ids\":[]}]", UserSession.token).toBlocking().first().data;
        assertEquals(Arrays.asList(1001L), held.get(0).ids);

        // The first back goes from the book list to the categories and leaves the screen open;
        // only the second back finishes it.
        cloud.onBackPressed();
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.swip_category).getVisibility());
        LoggedInStart.waitFor(shows(categories, "经典", "童话"));
        assertFalse(cloud.isFinishing());
        cloud.onBackPressed();
        assertTrue(cloud.isFinishing());
    }
}

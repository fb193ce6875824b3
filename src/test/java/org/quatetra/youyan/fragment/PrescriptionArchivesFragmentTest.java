/*
 * Stores vision checks through the API, some with glasses recipes, then hosts each archive
 * fragment in a bare FragmentActivity and checks which recipe page its WebView loads. page()
 * fetches the loaded URL over HTTP, so the assertions can read the HTML the server builds from the
 * recipe. The first test picks dates from an AdapterView. The second uses
 * PrescriptionArchivesFragment2, where scrolling a RecyclerView strip changes the loaded recipe.
 * Every wait is a bounded poll through LoggedInStart.until.
 */
package org.quatetra.youyan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.adapter.ArchiveItemAdapter;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionArchivesFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * After two vision checks with glasses recipes (and one without), the recipe history lists the
     * two dates, newest first, and shows the newest recipe page; choosing the older date shows its
     * page, which the server fills from that check's recipe.
     */
    @Test
    public void recipeHistoryListsTheRecipesAndShowsTheChosenOne() throws Exception {
        LoggedInStart.logIn();
        // end_date is given in seconds, so now - 86400 is one day ago and now - 3600 is one hour
        // ago.
        long now = System.currentTimeMillis() / 1000;
        // This is the oldest check, with rows for recipe_eye 0 and 1. Its eye-1 row (3.0, 62) is
        // the one later shown as "右眼 … 3.00 0.00 0 62": unset values appear as 0.00 and 0.
        upload(now - 86400, "[{\"recipe_eye\":0,\"recipe_wear_type\":1,\"recipe_value_0\":2.5,\"recipe_value_3\":62},"
                + "{\"recipe_eye\":1,\"recipe_wear_type\":1,\"recipe_value_0\":3.0,\"recipe_value_3\":62}]");
        // This check has no recipe_detail, so three uploads must yield only two dates.
        upload(now - 3600, null);
        upload(now, "[{\"recipe_eye\":0,\"recipe_wear_type\":0},{\"recipe_eye\":1,\"recipe_wear_type\":0}]");

        PrescriptionArchivesFragment fragment = host(new PrescriptionArchivesFragment());
        final AdapterView<?> dates = (AdapterView<?>) fragment.getView().findViewById(R.id.horizon_listview);
        final WebView web = (WebView) fragment.getView().findViewById(R.id.webView);
        // The WebView has no URL until the fragment's data arrives, so the test polls for up to 10
        // s.
        assertTrue(LoggedInStart.until(loaded(web), 10000));
        assertEquals(2, dates.getAdapter().getCount());
        // The adapter item ids are the ids the page URL ends with.
        long newest = dates.getAdapter().getItemId(0);
        long older = dates.getAdapter().getItemId(1);
        assertTrue(newest > older);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&id=" + newest));
        // In the newest check, wear type 0 is shown as "裸眼" (naked eye) for eye 0, "左眼".
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<td>左眼</td><td>裸眼</td>"));

        // A row view is built for position 1 so the click listener gets a real view. The id passed
        // is the older check's id.
        dates.performItemClick(dates.getAdapter().getView(1, null, dates), 1, older);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the failure message so a mismatch shows it.
        assertTrue(url, url.endsWith("&id=" + older));
        assertTrue(page(url).contains("<td>右眼</td><td>戴近视镜</td><td>3.00</td><td>0.00</td><td>0</td><td>62</td>"));
    }

    /**
     * The second variant shows the same history as a strip of date circles: it opens the newest
     * recipe, and the circle scrolled to the middle opens its own, after a jump too.
     */
    @Test
    public void recipeStripOpensTheRecipeScrolledToTheMiddle() throws Exception {
        LoggedInStart.logIn();
        long now = System.currentTimeMillis() / 1000;
        // The older check uses wear type 3, which is later shown as "戴远视镜". The newer check's type
        // 2 is shown as "戴近视加散光镜".
        upload(now - 86400, "[{\"recipe_eye\":0,\"recipe_wear_type\":3}]");
        upload(now, "[{\"recipe_eye\":0,\"recipe_wear_type\":2}]");

        PrescriptionArchivesFragment2 fragment = host(new PrescriptionArchivesFragment2());
        final WebView web = (WebView) fragment.getView().findViewById(R.id.webView);
        assertTrue(LoggedInStart.until(loaded(web), 10000));
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("戴近视加散光镜"));

        final String first = shadowOf(web).getLastLoadedUrl();
        RecyclerView strip = (RecyclerView) fragment.getView().findViewById(R.id.recylerview);
        // Two recipes give four adapter items in the strip.
        assertEquals(4, strip.getAdapter().getItemCount());
        // Scrolling by exactly one item width brings the next circle to the middle, which must
        // load a different recipe URL.
        strip.smoothScrollBy(((ArchiveItemAdapter) strip.getAdapter()).getItemWidth(), 0);
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return !first.equals(shadowOf(web).getLastLoadedUrl());
            }
        }, 5000));
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("戴远视镜"));

        // Jumped back to the start and nudged: the newest circle is in the middle again.
        strip.scrollToPosition(0);
        // This lets the jump settle before the 1-pixel smooth scroll triggers the middle-circle
        // check again.
        LoggedInStart.idle(100);
        strip.smoothScrollBy(1, 0);
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return first.equals(shadowOf(web).getLastLoadedUrl());
            }
        }, 5000));
    }

    /**
     * commitNow attaches the fragment synchronously, so getView() is usable as soon as this
     * returns. The generic type hands back the caller's own fragment class.
     */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static Callable<Boolean> loaded(final WebView web) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // This stays null until the WebView's first loadUrl.
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        };
    }

    /**
     * Each call stores one check with a fixed check_detail (cate_id 0, all values 1.0).
     * recipe_detail is added only when recipe is non-null. toBlocking().first() waits for the
     * server's answer, so the fragment built afterwards sees the data.
     */
    private static void upload(long endDate, String recipe) {
        LoggedInStart.api().uploadVisionResult(UserSession.token, "[{\"end_date\":" + endDate
                + ",\"check_detail\":[{\"cate_id\":0,\"left\":1.0,\"right\":1.0,\"both\":1.0}]"
                + (recipe == null ? "" : ",\"recipe_detail\":" + recipe) + "}]").toBlocking().first();
    }

    /** The page as the WebView would load it (the old host goes through the proxy to the stand-in server). */
    private static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        try {
            // The "\A" delimiter makes the whole body a single token. An empty body would make
            // next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}

/*
 * Robolectric test of the training statistics screen reached from the main screen's me tab. It
 * stores a left-eye session on the phone that has not been uploaded yet, and puts a right-eye
 * session only in the stub server's store, both dated now. Opening the screen must upload the
 * first and sync the second, so today's count, duration and score per eye come from both sessions.
 * The web tab is then checked to load its page with the token. webView searches the view tree
 * depth first for a WebView.
 */
package org.quatetra.youyan.features.history.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.TrainRecordDetail;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.main.train.MainScreen;
import org.quatetra.youyan.util.TrainHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TrainHistoryActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void statisticsUploadSyncAndChartTodayPerEye() throws Exception {
        MainActivity main = MainScreen.start();
        // Dates go through TrainHelper.formatDateTime, so they are in the same format as the
        // records the app writes.
        String now = TrainHelper.formatDateTime(new java.util.Date());
        // a left-eye session finished on this phone, not uploaded yet
        TrainRecord left = new TrainRecord();
        left.user_id = UserSession.userId;
        left.start_date = now;
        left.end_date = now;
        left.created_at = now;
        // Duration is in seconds: 250 shows as 4分10秒 below.
        left.training_duration = 250;
        left.save();
        TrainRecordDetail detail = new TrainRecordDetail();
        // The detail row points at the record by its local id, so the record has to be saved first
        // to have one.
        detail.trainRecordID = left.getId();
        detail.pass_count = 12;
        detail.save();
        // a right-eye session from another phone, on the server only
        Store.TrainRecord right = new Store.TrainRecord();
        right.id = 9000;
        right.user_id = UserSession.userId;
        // eye_type 1 puts this session on the right eye. 300 seconds shows as 5分0秒, and score 80
        // shows as 80%.
        right.eye_type = 1;
        right.start_date = now;
        right.end_date = now;
        right.created_at = now;
        right.training_duration = 300;
        right.score = 80;
        // Added straight to the stub server's store, so only a sync can bring this session to the
        // phone.
        stubServer.server.store.trainRecords.add(right);

        // Here the me tab is found by its tag, 4, rather than by child index.
        main.findViewById(R.id.ll_tab_container).findViewWithTag(4).performClick();
        LoggedInStart.idle(200);
        main.findViewById(R.id.sv_statistics).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainHistoryActivity.class.getName(), started.getComponent().getClassName());
        final TrainHistoryActivity history = Robolectric.buildActivity(TrainHistoryActivity.class, started).setup().get();
        // Waits until the content area becomes visible, then idles so that the per-eye counts are
        // filled in.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return history.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE;
            }
        });
        LoggedInStart.idle(100);
        // today: the uploaded left session (scored by the server: 60 + 12 passed), and the synced
        // right one; the reading page's record for the next session, never trained, is not counted
        assertEquals("1", text(history, R.id.txt_lefteye_count));
        assertEquals("4分10秒", text(history, R.id.txt_lefteye_lastperoid));
        assertEquals("72%", text(history, R.id.txt_lefteye_score));
        assertEquals("1", text(history, R.id.txt_righteye_count));
        assertEquals("5分0秒", text(history, R.id.txt_righteye_lastperoid));
        assertEquals("80%", text(history, R.id.txt_righteye_score));

        // the web tab loads its page with the token
        history.findViewById(R.id.check_center).performClick();
        // The click on check_center just before switches to the web tab, and the idle lets its
        // page load.
        LoggedInStart.idle(200);
        // The token is appended straight after the constant, so OPTOMETRY_CENTER_RECORDTRAIN must
        // already end ready for a parameter.
        assertEquals(GlobalURL.OPTOMETRY_CENTER_RECORDTRAIN + "tk=" + UserSession.token,
                shadowOf(webView(history.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static String text(TrainHistoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

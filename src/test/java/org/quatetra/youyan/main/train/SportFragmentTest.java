/*
 * Robolectric test of the training tab as the main screen opens for the demo account. Before the
 * screen exists, it saves an un-uploaded record with one detail on the phone and puts a different
 * record (id 9000) only on the server. It then waits until each record has reached the other side.
 * Next it switches the mode menu to reading and back, checking which frame is visible. Finally it
 * binds a device and opens the training plan popup, checking the number of cells it lists. The
 * popups are read through the application shadow's latest popup window.
 */
package org.quatetra.youyan.main.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.TrainRecordDetail;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void trainingTabUploadsSyncsSwitchesModeAndShowsThePlan() throws Exception {
        // Runs before the records below read UserSession.userId.
        Intent toMain = LoggedInStart.loginIntent();
        // a finished session on this phone that was never uploaded
        final TrainRecord local = new TrainRecord();
        local.user_id = UserSession.userId;
        // Start and end are five minutes apart, which matches the 300-second duration: 10:00:00 to
        // 10:05:00 is 300 s.
        local.start_date = "2026-01-02 10:00:00";
        local.end_date = "2026-01-02 10:05:00";
        local.created_at = local.start_date;
        local.training_duration = 300;
        local.save();
        TrainRecordDetail detail = new TrainRecordDetail();
        // The detail links to the record's local database key, which exists only after save, so
        // save must come first.
        detail.trainRecordID = local.getId();
        detail.level_id = 4;
        detail.pass_count = 12;
        detail.save();
        // and one the server holds from another phone
        Store.TrainRecord other = new Store.TrainRecord();
        // This id is what the wait below looks for in the local table to tell that the record was
        // downloaded.
        other.id = 9000;
        other.user_id = UserSession.userId;
        other.start_date = "2026-01-05 09:00:00";
        other.end_date = "2026-01-05 09:05:00";
        other.created_at = other.start_date;
        other.training_duration = 200;
        // Added directly to the server's store, so it can reach the phone only through the app's
        // download.
        stubServer.server.store.trainRecords.add(other);

        MainActivity main = MainScreen.open(toMain);
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when both directions are done: the server record is present
                // locally, and the local row has a non-zero id, which the wait treats as proof of
                // the upload.
                return new Select().from(TrainRecord.class).where("ID=?", 9000).exists()
                        && TrainRecord.load(TrainRecord.class, local.getId()).id != 0;
            }
        });
        // Two means the server record plus one upload of the local one; uploading the local record
        // twice would make the count larger.
        assertEquals(2, stubServer.server.store.trainRecords.size());

        // the menu switches to reading and back
        main.findViewById(R.id.ll_train_mode).performClick();
        // Must run right after the click that opens the menu, because latestPopup returns whatever
        // popup was shown last.
        latestPopup().getContentView().findViewById(R.id.tv_menu2).performClick();
        LoggedInStart.idle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.framelayout_fragment_reading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.framelayout_fragment_training).getVisibility());
        assertEquals("阅读", ((TextView) main.findViewById(R.id.tv_mode)).getText().toString());
        main.findViewById(R.id.ll_train_mode).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_menu1).performClick();
        LoggedInStart.idle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.framelayout_fragment_training).getVisibility());

        // the plan: 14 days from the server and the two days trained, with the two edge cells
        MainScreen.bindDevice(main, 2);
        main.findViewById(R.id.view_training_plan).performClick();
        LoggedInStart.idle(300);
        PopupWindow plan = latestPopup();
        assertTrue(plan.isShowing());
        RecyclerView days = (RecyclerView) plan.getContentView().findViewById(R.id.recylerview);
        // 14 + 2 + 2 = 18 cells.
        assertEquals(14 + 2 + 2, days.getAdapter().getItemCount());
    }

    /**
     * Returns the popup window most recently shown anywhere in the application, not just in this
     * activity.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}

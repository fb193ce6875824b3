/*
 * Robolectric test of reading mode on the training tab. It opens the main screen through
 * MainScreen and uses the mode menu to switch to reading. Taps on the letter view turn the page
 * and alternate the lens type, and the reading time is added to today's record. Time passes by
 * idling the main looper, so no real waiting happens. Switching back to training is then checked
 * to stop the count. Training is left paused with trainedSeconds equal to the record's duration.
 */
package org.quatetra.youyan.main.train.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.GlassType;
import org.quatetra.youyan.bean.TrainStatus;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.main.train.MainScreen;
import org.quatetra.youyan.main.train.SportFragment;
import org.quatetra.youyan.main.train.train.TrainFragment;
import org.quatetra.youyan.util.TrainHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void readingPagesByTapAndCountsItsTimeIntoTheRecord() throws Exception {
        MainActivity main = MainScreen.start();
        SportFragment sport = (SportFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_action);
        ReadFragment reading = sport.getReadingFragment();
        TrainFragment train = sport.getTrainingFragment();
        // The menu is opened first; its popup is then read as the latest popup window and its
        // second item picks reading.
        main.findViewById(R.id.ll_train_mode).performClick();
        LoggedInStart.idle(200);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_menu2).performClick();
        LoggedInStart.idle(200);
        // Reading content must be loaded once the mode has switched, before any tap.
        assertTrue(reading.showContent != null);

        // each tap shows the next page and alternates the lens; the time goes into today's record
        reading.readView.getLetterView().performClick();
        assertEquals(GlassType.Fu, reading.glassType);
        // The page after the first tap holds three letters.
        assertEquals(3, reading.showContent.letters.length());
        // idleFor moves the looper's clock ahead 30 seconds and runs every task that falls due, so
        // timers count the time at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        reading.readView.getLetterView().performClick();
        assertEquals(GlassType.Zheng, reading.glassType);
        // The second tap follows the 30 idled seconds, and that 30 is what today's record holds.
        assertEquals(30, TrainHelper.getTodayRecord(main).training_duration);

        // back to training: reading stops, and training goes on from the 30 s read
        main.findViewById(R.id.ll_train_mode).performClick();
        LoggedInStart.idle(200);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_menu1).performClick();
        LoggedInStart.idle(200);
        // The record may hold more than 30 because of the 200 ms idles since the last tap, so a
        // lower bound is used.
        int read = TrainHelper.getTodayRecord(main).training_duration;
        assertTrue(read >= 30);
        // Ten more seconds pass without a change in the record, which shows that neither reading
        // nor paused training keeps counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(read, TrainHelper.getTodayRecord(main).training_duration);
        // Training continues from the stored duration, so its own counter equals the record's
        // value.
        assertEquals(read, train.trainedSeconds);
        assertEquals(TrainStatus.PAUSE, train.status);
    }
}

/*
 * Robolectric tests of the training fragment's sessions. The first test starts with no tool bound,
 * so the start button asks for a device scan. The scan result binds a level-2 tool. A left-eye
 * session of timed taps then runs until 300 s are over. The finished record is checked locally and
 * on the server, and both lenses' levels must have risen from 4. The next session must be the
 * right eye. The second test sets the levels to 15 and binds a level-3 device, which asks for the
 * camera permission. After the grant, quick taps bring both levels to 16 and no further.
 */
package org.quatetra.youyan.main.train.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.EyeType;
import org.quatetra.youyan.bean.FinishType;
import org.quatetra.youyan.bean.GlassType;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.TrainRecordDetail;
import org.quatetra.youyan.bean.TrainStatus;
import org.quatetra.youyan.engine.opencv.cvview.PortraitCameraView;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.qcode.ScanDeviceActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.main.train.MainScreen;
import org.quatetra.youyan.main.train.SportFragment;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.util.TrainingLevels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void scanThenTimedTapSessionIsSavedUploadedAndNextMaxFetched() throws Exception {
        // Granted before the screen is built, unlike the second test, which grants it only after
        // the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final MainActivity main = MainScreen.start();
        final TrainFragment train = ((SportFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_action)).getTrainingFragment();

        // no tool bound: the start button asks for the device scan
        main.findViewById(R.id.iv_type).performClick();
        LoggedInStart.idle(200);
        // With no tool bound, the start button shows this dialog instead of starting a session.
        Dialog scanDialog = ShadowDialog.getLatestDialog();
        scanDialog.findViewById(R.id.bt_scan).performClick();
        LoggedInStart.idle(200);
        // receiveResult sends the result back to the activity for this exact intent; the scanned
        // text uses the String class name as its key, as MainScreen.bindDevice does.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, 100,
                new Intent().putExtra(String.class.getName(), "qr.example/product/v1/intro/p2"));
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                BindInfo bind = new Select().from(BindInfo.class).where("ID=?", UserSession.userId).executeSingle();
                // Reads back the user's binding and waits until it shows level "2" and type 1.
                return "2".equals(bind.tool_level) && bind.tool_type == 1;
            }
        });

        // a tap session on the left eye: a tap every 4 s until the 300 s are over
        AppConfig.itemWidth = 7; // the fetch after the session puts 50 back
        // itemWidth is set before this click, so the session started here picks up the value 7.
        main.findViewById(R.id.iv_type).performClick();
        LoggedInStart.idle(200);
        assertEquals(TrainStatus.TRAINING, train.status);
        assertEquals(EyeType.LEFT, train.eyeType);
        assertEquals(7, AppConfig.cellSize); // the left eye's chunk size through the first lens
        // Steps of 4 s from 0 to 296 give at most 75 taps, i.e. 300 s; the loop also stops early
        // if the session leaves TRAINING.
        for (int second = 0; second < 300 && train.status == TrainStatus.TRAINING; second += 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // At second 100 the clock has reached 104 s of the session, and the running record
            // must already match the fragment's counter.
            if (second == 100) {
                TrainRecord running = TrainHelper.getTodayRecord(main);
                assertEquals(train.trainedSeconds, running.training_duration);
            }
            train.trainView.getLetterView().performClick();
        }
        // The change of itemWidth is used as the sign that the work after the session has
        // finished.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppConfig.itemWidth == 50;
            }
        });
        // The left eye's finished record (EyeType 0).
        TrainRecord done = new Select().from(TrainRecord.class).where("EyeType=?", 0).and("IsNotFinish=?", FinishType.Finish.getValue()).executeSingle();
        assertEquals(300, done.training_duration);
        // A non-zero id shows the record got its server id.
        assertTrue(done.id != 0);
        // The server's list was empty before, so the upload is its first entry.
        Store.TrainRecord uploaded = stubServer.server.store.trainRecords.get(0);
        assertEquals(300, uploaded.training_duration);
        assertEquals(2, uploaded.tool_level);
        // quick answers raised both lenses' levels from the starting 4, and both lenses were shown
        assertTrue(TrainingLevels.loadTrainingLevel(main, EyeType.LEFT, GlassType.Zheng) > 4);
        assertTrue(TrainingLevels.loadTrainingLevel(main, EyeType.LEFT, GlassType.Fu) > 4);
        // A detail with GlassType 1 shows the second lens was used during the session.
        assertTrue(new Select().from(TrainRecordDetail.class).where("TrainRecordID=?", done.getId()).and("GlassType=?", 1).exists());
        // the next session is the right eye
        assertEquals(EyeType.RIGHT, train.eyeType);
        assertEquals(TrainStatus.START, train.status);
    }

    @Test
    public void quickAnswersOnTheCameraToolReachTheSmallestLevel() throws Exception {
        MainActivity main = MainScreen.start();
        TrainFragment train = ((SportFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_action)).getTrainingFragment();
        for (GlassType glass : GlassType.values()) {
            // Each lens starts at 15, one below the top level.
            TrainingLevels.saveTrainingLevel(main, EyeType.LEFT, glass, 15);
        }
        // reloadState makes the fragment read the levels just saved.
        train.reloadState();
        // a v2 device trains with the camera: it is asked for, and once allowed the camera view may
        // start its preview; the camera is not here, so it does not start, taps still count
        MainScreen.bindDevice(main, 3);
        main.findViewById(R.id.iv_type).performClick();
        LoggedInStart.idle(200);
        // The start click on this device must ask for the camera permission alone.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is given to the application first, then delivered with the same request code
        // and permissions, as the system would.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        LoggedInStart.idle(100);
        PortraitCameraView camera = (PortraitCameraView) main.findViewById(R.id.mOpenCvCameraView);
        // The flag is read by reflection because the camera cannot start here, so no preview shows
        // that the grant arrived.
        assertTrue(ReflectionHelpers.<Boolean>getField(camera, "mCameraPermissionGranted"));
        // taps in quick succession: the text gets smaller, up to the last level, 16
        for (int tap = 0; tap < 18; tap++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            train.trainView.getLetterView().performClick();
        }
        // The session is still running after these 18 seconds.
        assertEquals(TrainStatus.TRAINING, train.status);
        assertEquals(16, TrainingLevels.loadTrainingLevel(main, EyeType.LEFT, GlassType.Zheng));
        assertEquals(16, TrainingLevels.loadTrainingLevel(main, EyeType.LEFT, GlassType.Fu));
    }
}

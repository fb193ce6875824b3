package org.quatetra.youyan.main.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.train.train.TrainFragment;
import org.robolectric.Robolectric;

/**
 * Test helper for the training tab's tests: the app's start for the server's demo account (the
 * login screen, then the main screen it opens, training tab first), and a bounded wait.
 */
public class MainScreen {

    public static MainActivity start() throws Exception {
        return open(login());
    }

    /** Logs in on the login screen; gives the intent of the main screen it starts. */
    public static Intent login() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_passwrod)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(login).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    public static MainActivity open(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(500);
        return main;
    }

    /** Binds a device of the level as the device scan hands it to the training screen. */
    public static void bindDevice(MainActivity main, int level) throws Exception {
        final TrainFragment train = ((SportFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_action)).getTrainingFragment();
        train.onActivityResult(0, 100, new Intent().putExtra(String.class.getName(),
                "http://qr.example/product/v2/intro/p" + level));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                BindInfo bind = new Select().from(BindInfo.class).where("ID=?", UserSession.userId).executeSingle();
                return bind != null && !TextUtils.isEmpty(bind.tool_level);
            }
        });
    }

    /** Lets background answers arrive and the main looper run until done is true, at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (done.call()) {
                return;
            }
            idle(100);
        }
        assertTrue("waited 10 s", done.call());
    }

    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

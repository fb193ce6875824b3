package org.quatetra.youyan.main.train;

import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.quatetra.youyan.main.me.LoggedInStart.loginIntent;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;

import android.content.Intent;
import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.util.concurrent.Callable;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.train.train.TrainFragment;
import org.robolectric.Robolectric;

/**
 * Test helper for the training tab's tests: the app's start for the server's demo account (the
 * login screen, then the main screen it opens, training tab first), and a device bound.
 */
public class MainScreen {

    public static MainActivity start() throws Exception {
        return open(loginIntent());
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
}

package org.quatetra.youyan.main.check;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the check screens: reaches the main screen as a logged-in user, follows the
 * screens the app starts, and lets the looper run in bounded steps (the speech stand-in listens
 * again and again).
 */
public final class Screens {

    private Screens() {
    }

    /** The demo account logs in, then the app starts again from the splash to the main screen. */
    public static MainActivity mainScreen() throws Exception {
        LoggedInStart.logIn();
        return LoggedInStart.mainScreen();
    }

    /** Builds the next activity that {@code from} (or the application) starts, waiting at most 10 s. */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                if (started[0] == null) {
                    started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), started[0]);
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Lets background answers and the looper run until the condition holds, at most 10 s; returns it. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
            idle(50);
        }
        return condition.call();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

package org.quatetra.youyan.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.quatetra.youyan.R;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.robolectric.Robolectric;

/** Small steps the main-shell, push and message tests share: log in as a user does, let the looper run. */
public final class Steps {

    private Steps() {
    }

    /** Lets real threads and the main looper run for about millis. */
    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in the server's demo account on the login screen and gives the main screen it opens. */
    public static MainActivity loginToMain() throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_passwrod)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        for (int i = 0; i < 100; i++) {
            idle(50);
            Intent started = shadowOf(login).getNextStartedActivity();
            if (started != null) {
                return Robolectric.buildActivity(MainActivity.class, started).setup().get();
            }
        }
        throw new AssertionError("login did not open the main screen");
    }
}

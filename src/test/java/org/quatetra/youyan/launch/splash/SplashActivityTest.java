package org.quatetra.youyan.launch.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.launch.welcome.WelcomeActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent routeAfterDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshStartShowsTheWelcomePages() {
        assertEquals(WelcomeActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void loggedInStartOpensTheMainScreen() {
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        User user = new User();
        user.login_name = "demo";
        user.loginStatus = 1;
        user.save();
        assertEquals(MainActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }
}

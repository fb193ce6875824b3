package org.quatetra.youyan.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The logged-in start for job tests: the demo account logged in on the stand-in server and kept
 * as the login screen keeps it, then the splash run on to the main screen.
 */
public class LoggedInStart {

    public final ApiService api = UApplication.initShare().loadMetaData().getApiService();
    public final User user;

    public LoggedInStart() {
        user = api.login("demo", new Sha512Crypto().encrypt("demo123", null)).toBlocking().single();
        user.tk = api.getAccessToken(user.id, Build.MODEL, user.code).toBlocking().single().tk;
        user.loginStatus = 1;
        new UserDaoImpl().saveUser(user);
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
    }

    /** The splash moves on to the main screen, which is returned set up. */
    public MainActivity mainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1200);
        return (MainActivity) next(splash);
    }

    /** Taps the tab at index on the main screen's tab bar. */
    public static void tapTab(MainActivity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildAt(index).performClick();
        idle(100);
    }

    /** The activity that from started last, set up, or null. */
    public static Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        try {
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger put down in the middle of view, moved by dy pixels and lifted. */
    public static void drag(View view, float dy) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(200);
    }

    /**
     * Lets millis pass for the background threads and the main looper. Each task run moves the
     * clock on by a millisecond, as a device's would, so the libraries' animations that post
     * themselves again at once (ultra-ptr's scroll checker) come to their end.
     */
    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int i = 0; i < millis * 20 && SystemClock.uptimeMillis() < end; i++) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
            } else {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    /** Lets background answers and the looper run until shown holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.call(); i++) {
            idle(100);
        }
        assertTrue(what, shown.call());
    }
}

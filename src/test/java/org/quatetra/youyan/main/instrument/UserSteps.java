package org.quatetra.youyan.main.instrument;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.quatetra.youyan.R;
import org.quatetra.youyan.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Steps the instrument, purchase, map, push and news tests share after the logged-in start
 * (org.quatetra.youyan.main.me.LoggedInStart): a tab tapped, the next screen followed, a finger
 * dragged, the looper run with the clock moving.
 */
public final class UserSteps {

    private UserSteps() {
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

package org.quatetra.youyan.main.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The job tests' shared steps: the demo account logged in on the login screen, the logged-in start
 * from the splash to the main screen, the next started screen followed, taps, and the looper let
 * run in bounded steps while background answers arrive.
 */
public final class LoggedInStart {

    private LoggedInStart() {
    }

    public static ApiService api() {
        return UApplication.getInstance().getAppComponent().getApiService();
    }

    /**
     * ButterKnife's click listeners ignore taps until a runnable they post re-enables them; a test
     * that ends before its looper ran that runnable leaves them off for the next one, so the
     * re-enable a user's pause gives is done here.
     */
    public static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logs the demo user in through the login screen; the stand-in server must run. */
    public static void logIn() throws Exception {
        loginIntent();
    }

    /** Logs the demo user in on the login screen; gives the intent of the main screen it starts. */
    public static Intent loginIntent() throws Exception {
        enableClicks();
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_passwrod)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        Intent started = next(login, 10000);
        if (started == null) {
            throw new AssertionError("login did not reach the main screen");
        }
        return started;
    }

    /** Logs in on the login screen and gives the main screen it opens. */
    public static MainActivity loginToMain() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, loginIntent()).setup().get();
    }

    /** The demo account logs in, then the app starts again from the splash to the main screen. */
    public static MainActivity loggedInMainScreen() throws Exception {
        logIn();
        return mainScreen();
    }

    /** The logged-in start: the splash routes to the main screen, which is created and shown. */
    public static MainActivity mainScreen() throws Exception {
        return mainScreenController().get();
    }

    public static ActivityController<MainActivity> mainScreenController() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1300);
        Intent started = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started).setup();
        idle(300);
        return main;
    }

    /** Lets the looper and the background answers run until the activity starts another one. */
    public static Intent next(Activity from, long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 50) {
            idle(50);
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    /** The screen that from (or the application) started last, created and shown, as the system would; null when none. */
    public static Activity started(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (started == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The screen that from (or the application) starts next, created and shown; null when none comes in ten seconds. */
    public static Activity follow(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Activity next = started(from);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets the looper and the background answers run until the condition holds. */
    public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 50) {
            idle(50);
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** Lets background answers arrive and the main looper run until the condition holds; fails after 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            idle(100);
        }
        if (!condition.call()) {
            throw new AssertionError("waited 10 s");
        }
        return true;
    }

    /** A user's tap: the click, then the looper runs (ButterKnife takes one tap per frame). */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        idle(50);
    }

    /** A tap after the pause that re-enables ButterKnife's clicks. */
    public static void click(View view) throws Exception {
        enableClicks();
        tap(view);
    }

    public static void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    /** Taps the tab at index on the main screen's tab bar. */
    public static void tapTab(MainActivity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildAt(index).performClick();
        idleTicking(100);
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
        idleTicking(200);
    }

    /**
     * Holds the background requests that act starts (it also leaves the screen), then lets them
     * answer; gives the errors that would end the app (RxAndroid hands them to the main thread's
     * uncaught exception handler).
     */
    public static List<Throwable> crashesOfLateReplies(Callable<?> act) throws Exception {
        final TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return io;
            }
        });
        final List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            act.call();
            for (int round = 0; round < 3; round++) {
                io.triggerActions();
                idle(200);
            }
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crashes;
    }

    /** Lets real threads and the main looper run for about millis. */
    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets millis pass for the background threads and the main looper. Each task run moves the
     * clock on by a millisecond, as a device's would, so the libraries' animations that post
     * themselves again at once (ultra-ptr's scroll checker) come to their end.
     */
    public static void idleTicking(long millis) throws InterruptedException {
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

    /** Lets background answers and the looper run (idleTicking) until shown holds, for at most ten seconds. */
    public static void waitTicking(String what, Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.call(); i++) {
            idleTicking(100);
        }
        if (!shown.call()) {
            throw new AssertionError(what);
        }
    }

    /**
     * Lets background answers arrive until the condition holds, for at most five seconds. Tasks run
     * one at a time, the clock moving 50 ms a round: the pull-to-refresh header animates by posting
     * itself again at the same time, which idleFor would run without end.
     */
    public static void waitRefreshing(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            for (int n = 0; n < 1000 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
    }

    /** The looper alone for millis, no real time passing: the speech stand-in listens again and again. */
    public static void idleListening(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background answers and the looper run (idleListening) until the condition holds, at most 10 s; returns it. */
    public static boolean untilListening(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
            idleListening(50);
        }
        return condition.call();
    }

    /** The page's alert(message), as the web view hands it to the app's chrome client. */
    public static boolean pageSays(WebView web, String message) {
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        });
        return shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), message, result);
    }
}

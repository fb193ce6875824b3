package org.quatetra.youyan.main.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.quatetra.youyan.R;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user's way to the main screen for the me, shop, profile, feedback, web and photo tests: the
 * demo account logs in once on the login screen, then the app is started again from the splash
 * (the logged-in start).
 */
public final class LoggedInStart {

    private LoggedInStart() {
    }

    /** Logs the demo user in through the login screen; the stand-in server must run. */
    public static void logIn() throws Exception {
        // A fresh process: ButterKnife's click debounce, re-enabled by a post the previous test's
        // looper may not have run, starts enabled.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_passwrod)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        if (next(login, 10000) == null) {
            throw new AssertionError("login did not reach the main screen");
        }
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

    /** A user's tap: the click, then the looper runs (ButterKnife takes one tap per frame). */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        idle(50);
    }

    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

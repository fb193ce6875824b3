package org.quatetra.youyan.features.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Drives the account screens as a user does: the start, typing, clicks, and the screens they open. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** Lets the looper and the background answers run for a short while. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the looper until condition holds; false after ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(100);
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** The screen that from (or the application) starts next, created and shown; null when none comes. */
    public static Activity follow(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, started).setup().get();
            }
        }
        return null;
    }

    /** The start with nobody logged in and the welcome pages seen: the splash moves on to the login screen. */
    public static Activity loginScreen() throws Exception {
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Logs in on the login screen and gives the main screen it opens. */
    public static Activity mainScreen(String name, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.et_name, name);
        type(login, R.id.et_passwrod, password);
        click(login, R.id.bt_login);
        return follow(login);
    }

    /** The me tab's account button on the main screen: the account management screen. */
    public static Activity accountManage(Activity main) throws Exception {
        click(main, R.id.ib_account_management);
        return follow(main);
    }

    /** On the account settings screen: adds an account through the add-account screen and hands back its result. */
    public static void addAccount(Activity settings, String name, String password) throws Exception {
        click(settings, R.id.btn_add_new_account);
        Intent started = shadowOf(settings).getNextStartedActivity();
        final Activity add = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        type(add, R.id.et_name, name);
        type(add, R.id.et_passwrod, password);
        click(add, R.id.bt_login);
        if (!waitFor(add::isFinishing)) {
            throw new AssertionError("the add-account screen stays");
        }
        shadowOf(settings).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle(100);
    }

    /**
     * Taps a view as a user does. ButterKnife's click listeners ignore taps until a runnable they
     * post re-enables them; a test that ends before its looper ran that runnable leaves them off
     * for the next one, so the re-enable a user's pause gives is done here first.
     */
    public static void click(View view) throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        idle(50);
    }

    public static void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks an item of the list dialog on screen (the register and forgot-password choosers). */
    public static void chooseItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((android.support.v7.app.AlertDialog) dialog).getListView();
        list.performItemClick(null, position, position);
    }
}

package org.quatetra.youyan.features.account;

import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the account screens as a user does: the start, typing, and the screens they open. */
public final class AccountScreens {

    private AccountScreens() {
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

package org.quatetra.youyan.features.custom;

import static org.quatetra.youyan.main.me.LoggedInStart.api;
import static org.quatetra.youyan.main.me.LoggedInStart.enableClicks;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import java.time.Duration;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The way to the custom screens as a user takes it: the demo account logged in earlier (as the
 * login screen saves it), a start through the splash to the main screen, the me tab, its custom
 * entry.
 */
public final class CustomJobs {

    private CustomJobs() {
    }

    /** Logs the demo account in on the stand-in server and starts the app: gives the main screen. */
    public static MainActivity loggedInStart() throws Exception {
        enableClicks();
        User user = api().login("demo", new Sha512Crypto().hash("demo123", null)).toBlocking().first();
        user.tk = api().getAccessToken(user.id, Build.MODEL, user.code).toBlocking().first().tk;
        user.loginStatus = 1;
        new UserDaoImpl().saveUser(user);
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        return (MainActivity) follow(splash);
    }

    /**
     * Another device of the account puts ids on the server's desk (uploadIDs json). The training
     * tab syncs the same desk at start; it is let finish first, so only the custom home fetches.
     */
    public static void putOnServerDesk(String json) throws Exception {
        idle(1000);
        api().uploadIDs(json, UserSession.token).toBlocking().first();
    }

    /** The me tab, then its custom entry. */
    public static CustomHomeActivity openCustomHome(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_tab_container).findViewWithTag(4).performClick();
        main.meFragment.getView().findViewById(R.id.sv_custom).performClick();
        return (CustomHomeActivity) follow(main);
    }
}

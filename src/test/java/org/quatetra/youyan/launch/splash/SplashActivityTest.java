/*
 * Builds SplashActivity under different stored states and reads the intent it records once
 * Robolectric's main looper is advanced past its delay. With no settings it goes to
 * WelcomeActivity. With is_first_enter false it goes to MainActivity if a saved User has
 * loginStatus 1, and to LoginActivity otherwise. Other tests check the version text and stored
 * portrait, and that one tap leaves early while three quick taps open a key dialog. With a wrong
 * or empty key, that dialog closes the splash without starting anything. Time only moves through
 * idleFor, so nothing waits on the real clock.
 */
package org.quatetra.youyan.launch.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.launch.welcome.WelcomeActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The route is read after 1200 ms of looper time. This returns null if nothing was started,
     * and callers then fail on getComponent().
     */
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
        // Storing false for "is_first_enter" is what moves the splash away from the welcome pages.
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        User user = new User();
        user.login_name = "demo";
        user.loginStatus = 1;
        // The user row is saved before the splash is built, because the splash reads it during
        // setup.
        user.save();
        assertEquals(MainActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void laterStartWithNoUserOpensLogin() {
        new SettingsStore(RuntimeEnvironment.getApplication()).put("is_first_enter", false);
        assertEquals(LoginActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void showsTheVersionAndTheLoggedInUsersPortrait() {
        // The odd 5×7 size lets the shown image be recognised by its dimensions after the PNG
        // round trip through portrait_data.
        Bitmap picture = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        User user = new User();
        user.login_name = "demo";
        user.loginStatus = 1;
        user.portrait_data = png.toByteArray();
        user.save();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The expected text is the prefix string resource followed directly by "1.0".
        assertEquals(splash.getString(R.string.prefix_version_style_long) + "1.0",
                ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.iv_head)).getDrawable()).getBitmap();
        assertEquals(5, shown.getWidth());
        assertEquals(7, shown.getHeight());
    }

    @Test
    public void aTapLeavesTheSplashThreeQuickTapsHoldItAndAskTheKeyAndAWrongOrEmptyKeyCloses() {
        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping at 600 ms, before the 1200 ms route, shows that one tap starts WelcomeActivity
        // without any dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tapped.findViewById(R.id.iv_head).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(before == null || !before.isShowing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());

        // Each key gets its own fresh splash, so the empty-key case is not affected by the
        // wrong-key run.
        for (String key : new String[]{"wrong", ""}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ImageView head = (ImageView) splash.findViewById(R.id.iv_head);
            head.performClick();
            head.performClick();
            // No looper time passes between the three clicks, so they count as quick taps.
            head.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A full route delay passes while the dialog is open, yet nothing is started: the
            // dialog holds the route back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            assertNull(shadowOf(splash).getNextStartedActivity());
            // The key field is the first child of the AlertDialog's custom-view container.
            EditText input = (EditText) ((android.view.ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
            input.setText(key);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // This runs the work posted by the positive-button click before the dialog and
            // activity state are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}

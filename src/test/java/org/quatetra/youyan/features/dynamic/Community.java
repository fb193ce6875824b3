package org.quatetra.youyan.features.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.features.test.debug.DebugActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Test helper for the community screens: the demo user's session, the debug screen and waits. */
public final class Community {

    private Community() {
    }

    public static ApiService api() {
        return UApplication.initShare().loadMetaData().getApiService();
    }

    /** Logs the server's demo account in through the app's ApiService, as the login screen does. */
    public static void signIn() {
        User user = api().login("demo", new Sha512Crypto().encrypt("demo123", null)).toBlocking().first();
        user.tk = api().getAccessToken(user.id, Build.MODEL, user.code).toBlocking().first().tk;
        UserSession.saveUser(user);
    }

    /** Sends a tweet as the signed-in user, with a photo when one is given. */
    public static void tweet(String content, byte[] photo) {
        RequestBody empty = RequestBody.create(null, "");
        api().publish(photo == null ? null : MultipartBody.Part.createFormData("photo_file", "p.png",
                RequestBody.create(MediaType.parse("image/png"), photo)), RequestBody.create(null, UserSession.loginName), RequestBody.create(null, content),
                empty, empty, empty, empty, empty, empty, UserSession.token).toBlocking().first();
    }

    /** Opens the debug screen, taps the button with this text and opens the screen it starts. */
    public static Activity fromDebug(String button) throws Exception {
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        find(debug.getWindow().getDecorView(), button).performClick();
        return follow(debug);
    }

    /** Builds the activity the given one started last, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** How many rows of its own adapter a list shows, headers and footers left out. */
    public static int shown(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The first shown view whose text is this one. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets background answers arrive until the condition holds, for at most five seconds. Tasks run
     * one at a time, the clock moving 50 ms a round: the pull-to-refresh header animates by posting
     * itself again at the same time, which idleFor would run without end.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            for (int n = 0; n < 1000 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
    }
}

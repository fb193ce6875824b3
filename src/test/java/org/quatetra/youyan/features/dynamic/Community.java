package org.quatetra.youyan.features.dynamic;

import static org.quatetra.youyan.main.me.LoggedInStart.api;
import static org.quatetra.youyan.main.me.LoggedInStart.started;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.features.test.debug.DebugActivity;
import org.robolectric.Robolectric;

/** Test helper for the community screens: the demo user's session, the debug screen, tweets. */
public final class Community {

    private Community() {
    }

    /** Logs the server's demo account in through the app's ApiService, as the login screen does. */
    public static void signIn() {
        User user = api().login("demo", new Sha512Crypto().hash("demo123", null)).toBlocking().first();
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
        return started(debug);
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
}

/*
 * Registers by phone when i is 0 and by mail when i is 1, using the login screen's register button
 * and dialog item i to build the register screen. It checks that the terms link opens
 * WebViewActivity on the server URL, then enters the name and address, the code the stub store
 * recorded and a password. On the next step it fills in a name and a birth date and finishes.
 * Result 200 is fed back to login, which must be filled in and log in, and local users are deleted
 * before the next pass.
 */
package org.quatetra.youyan.features.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.features.account.AccountScreens.chooseItem;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.features.account.AccountScreens.loginScreen;
import static org.quatetra.youyan.features.account.AccountScreens.text;
import static org.quatetra.youyan.features.account.AccountScreens.type;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.activeandroid.query.Delete;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * True once a view with this id exists on screen; used to wait for the next step's field to
     * appear.
     */
    private static Callable<Boolean> shows(final Activity screen, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(id) != null;
            }
        };
    }

    /** The 确定 button of the date picker on screen. */
    private static View pickerConfirm(View view) {
        if (view instanceof Button && "确定".equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pickerConfirm(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void registerByPhoneAndByMailFillsTheLoginScreenIn() throws Exception {
        String[] names = {"newbie1", "newbie2"};
        final String[] channels = {"phone", "mail"};
        final String[] addresses = {"13812345678", "newbie2@mail.example.com"};
        for (int i = 0; i < 2; i++) {
            final Activity login = loginScreen();
            click(login, R.id.bt_register);
            chooseItem(i);
            Intent started = shadowOf(login).getNextStartedActivity();
            final Activity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();

            click(register, R.id.tv_protocol);
            Intent terms = shadowOf(register).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
            // The terms intent carries a Bundle extra keyed by Bundle's class name, with the URL
            // stored under webview#url.
            assertEquals(GlobalURL.SERVER_URL, terms.getBundleExtra(Bundle.class.getName()).getString("webview#url"));

            type(register, R.id.et_first, names[i]);
            type(register, R.id.et_second, addresses[i]);
            click(register, R.id.bt_agree);
            assertTrue(waitFor(shows(register, R.id.et_code)));
            // The code is looked up in the stub store by channel, address and the login name typed
            // for this pass.
            type(register, R.id.et_code, stubServer.server.store.sentCode(channels[i], addresses[i], names[i]));
            type(register, R.id.et_passwrod, "secret" + i);
            click(register, R.id.bt_register);
            assertTrue(waitFor(shows(register, R.id.tv_date)));

            type(register, R.id.et_name, "新人" + i);
            click(register, R.id.tv_date);
            // The date picker is shown in a popup window, so its 确定 button is searched for in the
            // latest popup's content view; confirming without choosing a date must give
            // 1990-06-06.
            click(pickerConfirm(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
            assertEquals("1990-06-06", text(register, R.id.tv_date));
            click(register, R.id.bt_finish);
            assertTrue(waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return register.isFinishing();
                }
            }));

            assertEquals(200, shadowOf(register).getResultCode());
            assertEquals("1990-06-06", stubServer.server.store.byLoginName(names[i]).birth_day);
            // No sex is chosen in the test, so the stored 0 is what the register screen sends
            // without a choice.
            assertEquals(0, stubServer.server.store.byLoginName(names[i]).sex);
            shadowOf(login).receiveResult(started, 200, shadowOf(register).getResultIntent());
            assertEquals(names[i], text(login, R.id.et_name));
            assertEquals("secret" + i, text(login, R.id.et_passwrod));
            click(login, R.id.bt_login);
            assertEquals(MainActivity.class, follow(login).getClass());
            // Clearing local users keeps the next pass's login from running into the account
            // registered in this pass.
            new Delete().from(User.class).execute();
        }
    }
}

/*
 * From the login screen's forgot link, choosing item 1 opens the find-login-name screen. A mail
 * address bound to no account shows a message on that screen and leaves the confirm button usable.
 * A second try with the phone bound to demo in the stub store finishes the screen and leaves a
 * toast saying the name was sent to the phone. The same screen instance is used for both lookups.
 */
package org.quatetra.youyan.features.account.findname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.features.account.AccountScreens.chooseItem;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.features.account.AccountScreens.loginScreen;
import static org.quatetra.youyan.features.account.AccountScreens.text;
import static org.quatetra.youyan.features.account.AccountScreens.type;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;

import android.app.Activity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindLoginNameActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void theLoginNameIsSentToTheBoundPhoneAndAnUnboundMailIsTold() throws Exception {
        // demo is given a phone in the stub store before the screens open, so that the second
        // lookup finds an account.
        stubServer.server.store.byLoginName("demo").phone_num = "13900001111";
        Activity login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        chooseItem(1);
        final Activity find = follow(login);
        assertEquals(FindLoginNameActivity.class, find.getClass());

        type(find, R.id.editText, "nobody@mail.example.com");
        click(find, R.id.bt_confirm);
        // The unbound case is reported in tv_message, not as a toast, and bt_confirm must stay
        // clickable so another entry can be tried.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(find, R.id.tv_message).equals("该邮箱未绑定账号");
            }
        }));
        assertTrue(find.findViewById(R.id.bt_confirm).isClickable());

        type(find, R.id.editText, "13900001111");
        click(find, R.id.bt_confirm);
        // Success is seen only through the screen finishing and the latest toast carrying the
        // has_been_send_to_phone string.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find.isFinishing();
            }
        }));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.has_been_send_to_phone),
                ShadowToast.getTextOfLatestToast());
    }
}

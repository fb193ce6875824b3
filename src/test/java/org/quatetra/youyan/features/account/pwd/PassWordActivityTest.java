/*
 * demo and guest each get a phone in the stub store. From the login screen's forgot link, item 0
 * opens the reset screen, and giving demo with guest's phone is refused with a toast while no code
 * is stored. With demo's own phone a code field appears. After 61 seconds on the main looper the
 * resend button is clickable and produces a new code. That code and a new password finish the
 * screen, and its result is handed back to login, which fills in the name and password and logs in
 * with them.
 */
package org.quatetra.youyan.features.account.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassWordActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void aResentCodeResetsThePasswordAndTheLoginScreenLogsInWithIt() throws Exception {
        stubServer.server.store.byLoginName("demo").phone_num = "13900001111";
        stubServer.server.store.byLoginName("guest").phone_num = "13900002222";
        Activity login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        chooseItem(0);
        Intent started = shadowOf(login).getNextStartedActivity();
        // started is kept because the reset screen's result is later delivered to login against
        // this same intent.
        final Activity reset = Robolectric.buildActivity(PassWordActivity.class, started).setup().get();

        type(reset, R.id.et_first, "demo");
        type(reset, R.id.et_second, "13900002222");
        click(reset, R.id.bt_confirm);
        // This waitFor is not asserted; it only gives the reply time to produce a toast, and the
        // text is checked right after.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("该手机号未绑定账号", ShadowToast.getTextOfLatestToast());
        // No code may be stored for a phone that does not belong to the named account.
        assertNull(stubServer.server.store.sentCode("phone", "13900002222", "demo"));

        type(reset, R.id.et_second, "13900001111");
        click(reset, R.id.bt_confirm);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reset.findViewById(R.id.et_code) != null;
            }
        }));
        // The first code is saved so the resend can be shown to store a different one.
        final String first = stubServer.server.store.sentCode("phone", "13900001111", "demo");
        // Advancing the main looper by 61 seconds runs the delayed work due in that span, after
        // which bt_resend must be clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(reset.findViewById(R.id.bt_resend).isClickable());
        click(reset, R.id.bt_resend);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !first.equals(stubServer.server.store.sentCode("phone", "13900001111", "demo"));
            }
        }));

        // The code is read from the store again, so this is the resent code, not the first one.
        type(reset, R.id.et_code, stubServer.server.store.sentCode("phone", "13900001111", "demo"));
        type(reset, R.id.et_passwrod, "fresh456");
        click(reset, R.id.bt_confirm);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reset.isFinishing();
            }
        }));
        assertEquals(PassWordActivity.RESULT_CODE_MODIFY, shadowOf(reset).getResultCode());
        // receiveResult gives login the reset screen's result code and intent, as if the reset
        // screen had returned to it.
        shadowOf(login).receiveResult(started, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("demo", text(login, R.id.et_name));
        assertEquals("fresh456", text(login, R.id.et_passwrod));
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class, follow(login).getClass());
    }
}

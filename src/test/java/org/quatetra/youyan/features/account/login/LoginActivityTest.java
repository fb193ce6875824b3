/*
 * Covers password login and third-party login. The password test first hits the empty-name and
 * empty-password checks, then a wrong password, then the right one. After the right password it
 * checks the main screen, the stored logged-in user, the session token and id, and that
 * CoreService was started. The third-party test sets a system property as the signed-in account
 * and registers one new account per platform, clearing local users between passes. It then logs in
 * with qq again and must get the same id back.
 */
package org.quatetra.youyan.features.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.features.account.AccountScreens.loginScreen;
import static org.quatetra.youyan.features.account.AccountScreens.type;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.activeandroid.query.Delete;
import com.umeng.socialize.UMShareAPI;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.service.CoreService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * The account property is a JVM-wide system property, so it would outlive this test and reach
     * later tests in the same JVM unless it is cleared here.
     */
    @After
    public void clearSignInAccount() {
        System.clearProperty(UMShareAPI.ACCOUNT_PROPERTY);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Compares the latest toast with the string resource id; it can be called directly or passed
     * to waitFor.
     */
    private static Callable<Boolean> toastIs(final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return string(id).equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndStartsThePushService() throws Exception {
        Activity login = loginScreen();
        assertEquals(LoginActivity.class, login.getClass());
        click(login, R.id.bt_login);
        // The empty-field checks are read straight away with call(), while the wrong-password
        // result further down is awaited through waitFor.
        assertTrue(toastIs(R.string.please_enter_login_name).call());
        type(login, R.id.et_name, "demo");
        click(login, R.id.bt_login);
        assertTrue(toastIs(R.string.please_enter_password).call());
        type(login, R.id.et_passwrod, "wrong");
        click(login, R.id.bt_login);
        assertTrue(waitFor(toastIs(R.string.err_account_pwd)));

        type(login, R.id.et_passwrod, "demo123");
        click(login, R.id.bt_login);
        Activity main = follow(login);
        assertEquals(MainActivity.class, main.getClass());
        User user = new UserDaoImpl().getLoggedInUser();
        assertEquals("demo", user.login_name);
        // A non-empty token must be stored and must equal the one the session holds; the stored id
        // must match the session id as well.
        assertFalse(user.tk.isEmpty());
        assertEquals(user.tk, UserSession.token);
        assertEquals(user.id, UserSession.userId);
        // The next service started on the application must be CoreService.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreService.class.getName(), push.getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginRegistersAnUnknownAccountAndLogsAKnownOneIn() throws Exception {
        System.setProperty(UMShareAPI.ACCOUNT_PROPERTY, "lily");
        int[] buttons = {R.id.view_qq, R.id.view_wechat, R.id.view_weibo};
        // With the property set to lily, names pair up with buttons by index: each platform must
        // yield its own login name for the same signed-in account.
        String[] names = {"qq_lily", "weixin_lily", "sina_lily"};
        // qqId keeps the id given on the first pass, the qq button, for the final check.
        long qqId = 0;
        for (int i = 0; i < buttons.length; i++) {
            Activity login = loginScreen();
            click(login, buttons[i]);
            assertEquals(MainActivity.class, follow(login).getClass());
            User user = new UserDaoImpl().getLoggedInUser();
            assertEquals(names[i], user.login_name);
            assertEquals(User.TYPE_AUTO_LOGIN, user.loginType);
            assertFalse(user.tk.isEmpty());
            // Only the pass with i == 0 sets qqId; later passes keep the value it already has.
            qqId = i == 0 ? user.id : qqId;
            // Deleting every local user between passes means each login starts with nothing
            // stored, so the final qq login can only get qqId back from the stub server.
            new Delete().from(User.class).execute();
        }
        Activity login = loginScreen();
        click(login, R.id.view_qq);
        assertEquals(MainActivity.class, follow(login).getClass());
        assertEquals(qqId, new UserDaoImpl().getLoggedInUser().id);
    }
}

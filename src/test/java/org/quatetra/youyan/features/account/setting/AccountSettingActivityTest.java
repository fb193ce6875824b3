/*
 * Logs in as demo, opens account settings and adds guest, so the list holds demo at row 0 and
 * guest at row 1, with guest current. With the stub server stopped, tapping demo must leave guest
 * current and demo still stored. With the server started again, tapping demo switches to it, swaps
 * the login flags, stops CoreService and starts it again for demo's uid. Guest is then deleted
 * from the list, and logging out opens the login screen, removes demo locally and makes the server
 * reject the old token.
 */
package org.quatetra.youyan.features.account.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.features.account.AccountScreens.accountManage;
import static org.quatetra.youyan.features.account.AccountScreens.addAccount;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.features.account.AccountScreens.mainScreen;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.features.mqtt.model.MqttConfig;
import org.quatetra.youyan.service.CoreService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void switchingDeletingAndLoggingOut() throws Exception {
        Activity manage = accountManage(mainScreen("demo", "demo123"));
        final long demo = UserSession.userId;
        click(manage, R.id.rl_account_management);
        Activity settings = follow(manage);
        addAccount(settings, "guest", "guest123");
        final long guest = UserSession.userId;
        ListView list = (ListView) settings.findViewById(R.id.lv_account);

        // With no network the check fails: the account stays stored and is not switched to.
        stubServer.server.stop();
        // Row 0 is demo, because addAccount put guest after it.
        list.performItemClick(null, 0, 0);
        // The latest dialog must stop showing before the session and the stored rows are checked.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(guest, UserSession.userId);
        assertNotNull(new UserDaoImpl().getUser(demo));
        stubServer.server.start(80, 3001, 8883);

        list.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> UserSession.userId == demo));
        assertEquals(1, new UserDaoImpl().getUser(demo).loginStatus);
        assertEquals(0, new UserDaoImpl().getUser(guest).loginStatus);
        // Switching accounts must stop CoreService.
        assertEquals(CoreService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Intent push = null;
        // Drains every started-service intent and keeps the last one, which is the start made
        // after the switch.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            push = started;
        }
        // The MQTT config travels as a Parcelable in a Bundle extra, both keyed by class names;
        // its uid must be demo's id as text.
        MqttConfig config = push.getBundleExtra(Bundle.class.getName()).getParcelable(MqttConfig.class.getName());
        assertEquals(String.valueOf(demo), config.uid);

        click(settings, R.id.tv_edit);
        // After tv_edit, row 1's view is taken from the adapter and its imgView_del is clicked;
        // guest must disappear from storage and from the list.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.imgView_del));
        assertNull(new UserDaoImpl().getUser(guest));
        assertEquals(1, list.getAdapter().getCount());

        // The token is saved before logout so the server check afterwards uses the token the app
        // held.
        final String token = UserSession.token;
        click(settings, R.id.btn_exit_account);
        assertEquals(LoginActivity.class, follow(settings).getClass());
        assertNull(new UserDaoImpl().getUser(demo));
        // checkAuth with the old token must throw once the server has dropped it; any
        // RuntimeException counts as signed out, and a normal return makes waitFor keep waiting.
        assertTrue(waitFor(() -> {
            try {
                UApplication.getInstance().getAppComponent().getApiService().checkAuth(demo, token).toBlocking().first();
                return false;
            } catch (RuntimeException signedOut) {
                return true;
            }
        }));
    }
}

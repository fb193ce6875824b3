/*
 * Logs in as demo, opens account management and then its account settings list, and adds a second
 * account through addAccount. It then checks that the session, the list and the stored login flags
 * have all moved to the new account. The demo id is read right after the first login so it can
 * still be compared once the session has switched to guest.
 */
package org.quatetra.youyan.features.account.add;

import static org.junit.Assert.assertEquals;
import static org.quatetra.youyan.features.account.AccountScreens.accountManage;
import static org.quatetra.youyan.features.account.AccountScreens.addAccount;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.features.account.AccountScreens.mainScreen;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.features.account.setting.AccountSettingActivity;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void aSecondAccountLogsInAndTheSettingsListShowsIt() throws Exception {
        Activity manage = accountManage(mainScreen("demo", "demo123"));
        long demo = UserSession.userId;
        click(manage, R.id.rl_account_management);
        Activity settings = follow(manage);
        assertEquals(AccountSettingActivity.class, settings.getClass());
        ListView list = (ListView) settings.findViewById(R.id.lv_account);
        // Before anything is added, the list holds only the account that is logged in.
        assertEquals(1, list.getAdapter().getCount());

        addAccount(settings, "guest", "guest123");
        assertEquals("guest", UserSession.loginName);
        // The same ListView reference is read again, so its adapter must take the new row without
        // the screen being reopened; guest lands at position 1, after demo.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("guest", ((User) list.getAdapter().getItem(1)).login_name);
        // loginStatus 0 marks the earlier account as no longer logged in and 1 marks the current
        // one; of these two rows only guest may hold 1.
        assertEquals(0, new UserDaoImpl().getUser(demo).loginStatus);
        assertEquals(1, new UserDaoImpl().getUser(UserSession.userId).loginStatus);
    }
}

/*
 * Sets a phone, a sex and a birthday for demo in the stub store, opens account management and
 * checks that the bound phone and the unbound mail show. It then feeds two scan results through
 * scan: one is refused with a toast, and the other must show tool level 3. It picks a pregnancy
 * item and waits for it to show. Finally it recreates the screen and checks that it holds a single
 * AccountManageFragment that still shows the phone.
 */
package org.quatetra.youyan.features.account.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.features.account.AccountScreens.accountManage;
import static org.quatetra.youyan.features.account.AccountScreens.chooseItem;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.features.account.AccountScreens.mainScreen;
import static org.quatetra.youyan.features.account.AccountScreens.text;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.features.qcode.ScanDeviceActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** Taps the tool level row and hands back what the scan screen read. */
    private static void scan(Activity manage, String text) throws Exception {
        click(manage, R.id.rl_tool_level);
        Intent started = shadowOf(manage).getNextStartedActivity();
        assertEquals(ScanDeviceActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(manage).receiveResult(started, 100, new Intent().putExtra(String.class.getName(), text));
    }

    @Test
    public void toolLevelByScanPregnancyAndTheBoundValuesShow() throws Exception {
        stubServer.server.store.byLoginName("demo").phone_num = "13900001111";
        stubServer.server.store.byLoginName("demo").sex = 0;
        stubServer.server.store.byLoginName("demo").birth_day = "1995-05-05";
        final Activity manage = accountManage(mainScreen("demo", "demo123"));
        assertEquals(AccountManageActivity.class, manage.getClass());
        assertEquals("13900001111", text(manage, R.id.tv_phone));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unbind), text(manage, R.id.tv_email));

        // The first text must be refused with this toast, read at once; the second, ending in p3,
        // must lead tv_tool_level to show 3级.
        scan(manage, "http://vendor.example/product/v2/intro/television");
        assertEquals("抱歉，您正在使用的工具为<TV>版本,无法进行绑定", ShadowToast.getTextOfLatestToast());
        scan(manage, "vendor.example/product/v1/intro/p3");
        assertTrue(waitFor(() -> text(manage, R.id.tv_tool_level).equals("3级")));

        click(manage, R.id.rl_pregnant);
        // chooseItem(1) picks the second option in the pregnancy list, which must then show as
        // 已怀孕.
        chooseItem(1);
        assertTrue(waitFor(() -> text(manage, R.id.tv_pregnant).equals("已怀孕")));

        // Recreated (say turned), the screen keeps one fragment, and it works.
        final AccountManageActivity turned = Robolectric.buildActivity(AccountManageActivity.class, manage.getIntent())
                .setup().recreate().get();
        // Only AccountManageFragment instances are counted, because recreation must restore one
        // copy and not add a second one on top.
        int fragments = 0;
        for (Fragment fragment : turned.getSupportFragmentManager().getFragments()) {
            fragments += fragment instanceof AccountManageFragment ? 1 : 0;
        }
        assertEquals(1, fragments);
        assertTrue(waitFor(() -> text(turned, R.id.tv_phone).equals("13900001111")));
    }
}

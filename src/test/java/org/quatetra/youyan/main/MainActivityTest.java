/*
 * Logs in through LoggedInStart.loginToMain and drives MainActivity: the tab count, the one-time
 * font guide, and a first-tab label that follows the bound tool on the next splash start. It also
 * covers the check tab's popup rows, each starting its own screen, and back moving the task behind
 * while an update notification is posted. Scanned URLs get the token appended only for the mall
 * host, and resuming reloads the profile when the application's change flags are set. Results that
 * arrive asynchronously are polled with idle(50) up to 60 times, about 3 s.
 */
package org.quatetra.youyan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.quatetra.youyan.main.me.LoggedInStart.loginToMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.qcode.ScanProductActivity;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.check.CheckEyeStrengthActivity;
import org.quatetra.youyan.main.check.CheckVisionActivity;
import org.quatetra.youyan.StubServerRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    private static String firstTabLabel(MainActivity main) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tab_container);
        // The label is the second child of the first tab view.
        return ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static String waitForFirstTab(MainActivity main, String label) throws InterruptedException {
        // This stops early once the label matches. Otherwise it returns the label as it stands, so
        // the assertEquals shows the actual text.
        for (int i = 0; i < 60 && !firstTabLabel(main).equals(label); i++) {
            idle(50);
        }
        return firstTabLabel(main);
    }

    @Test
    public void fiveTabsTheFirstNamedAfterTheBoundToolAndTheFontGuideOnce() throws Exception {
        MainActivity main = loginToMain();
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildCount());
        View guide = main.findViewById(R.id.font_guiding);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Before a tool is bound, the first tab reads the training string.
        assertEquals(main.getString(R.string.training), waitForFirstTab(main, main.getString(R.string.training)));

        // The user binds a training glass (tool type 0); the next start from the splash shows it.
        UApplication.getInstance().getAppComponent().getApiService().uptToolLevel(2, 0, UserSession.token).toBlocking().first();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1300 ms covers the splash's delay before it starts the next screen.
        idle(1300);
        Intent started = shadowOf(splash).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(again.getString(R.string.product_name_yaoglass), waitForFirstTab(again, again.getString(R.string.product_name_yaoglass)));
        // The guide dismissed on the first start stays hidden on the second.
        assertEquals(View.GONE, again.findViewById(R.id.font_guiding).getVisibility());
    }

    @Test
    public void theCheckTabOpensItsPopupOfThreeChecks() throws Exception {
        MainActivity main = loginToMain();
        View checkTab = ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildAt(2);
        // opened and rows are parallel: clicking rows[i] must start opened[i].
        Class<?>[] opened = {CheckVisionActivity.class, CheckEyeStrengthActivity.class, WebViewActivity.class};
        int[] rows = {R.id.sub_eyesight, R.id.sub_eyeforce, R.id.sub_other};
        for (int i = 0; i < rows.length; i++) {
            // The popup is reopened on every pass, because clicking a row closes it.
            checkTab.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(rows[i]).performClick();
            assertFalse(popup.isShowing());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
            if (i == 2) {
                // Only the third row carries a URL, GlobalURL.CENTER_CHECK under the "webview#url"
                // key.
                assertEquals(GlobalURL.CENTER_CHECK, started.getBundleExtra(Bundle.class.getName()).getString("webview#url"));
            }
        }
        // Using the check tab's popup leaves currentTab at 0.
        assertEquals(0, main.currentTab);
    }

    @Test
    public void backSendsTheTaskBackAndTheUpdateCheckAsksTheVersionUrl() throws Exception {
        // The stored latest version_code is raised before the screen starts, so the update check
        // on start sees 2.
        stubServer.server.store.data.getAsJsonObject("latest_version").addProperty("version_code", 2);
        MainActivity main = loginToMain();
        // Back moves the task behind without finishing the activity, so the update check can still
        // post its notification.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean offered = false;
        for (int i = 0; i < 60 && !offered; i++) {
            idle(50);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                // String.valueOf turns a missing title into "null", so notifications without a
                // title are simply skipped.
                offered |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).startsWith("发现新版本");
            }
        }
        assertTrue(offered);
    }

    @Test
    public void aScannedMallUrlOpensWithTheTokenOtherUrlsAsTheyAre() throws Exception {
        MainActivity main = loginToMain();
        // Both URLs end in "tk=", but only the mall host gets UserSession.token appended. The
        // other opens exactly as scanned.
        String[] scanned = {"http://mall.vendor.example/product?id=3&tk=", "http://other.example/p?tk="};
        String[] opened = {scanned[0] + UserSession.token, scanned[1]};
        for (int i = 0; i < scanned.length; i++) {
            main.openScan();
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ScanProductActivity.class.getName(), scan.getComponent().getClassName());
            // The scan result is delivered under the "result" extra, as ScanProductActivity would
            // return it.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", scanned[i]));
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(opened[i], web.getBundleExtra(Bundle.class.getName()).getString("webview#url"));
        }
    }

    @Test
    public void returningAfterAProfileChangeOrAnAccountSwitchReloads() throws Exception {
        // A controller is kept so that pause and resume can be driven on the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                loginToMain().getIntent()).setup();
        MainActivity main = controller.get();
        idle(300);
        // The profile screen saves a new nickname and marks the profile changed, as PersonFragment does.
        User user = new Select().from(User.class).where("loginStatus=1").executeSingle();
        user.nick_name = "新名字";
        // The new nickname is saved on the server first, so the reload on resume can fetch it.
        UApplication.getInstance().getAppComponent().getApiService().modifyUserInfo(user, UserSession.token, false).toBlocking().first();
        UApplication application = UApplication.getInstance();
        controller.pause();
        // Both flags are set while the activity is paused, so the following resume sees them.
        application.setUserChanged(true);
        application.setAccountSwitched(true);
        controller.resume();
        TextView name = (TextView) main.meFragment.getView().findViewById(R.id.tv_name);
        for (int i = 0; i < 60 && !name.getText().toString().equals("新名字"); i++) {
            idle(50);
        }
        assertEquals("新名字", name.getText().toString());
        // Handling the resume must clear both flags; otherwise every later resume would reload
        // again.
        assertFalse(application.isUserChanged());
        assertFalse(application.isAccountSwitched());
    }
}

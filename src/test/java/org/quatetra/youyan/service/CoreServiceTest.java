/*
 * Robolectric tests of how CoreService handles pushes. Each test first reaches the main screen
 * through loginToMain and then starts the service from the intent that screen queued. Next it
 * waits until the stub server reports a connection for UserSession.token. The stub server then
 * pushes messages, or the test signs the session out through the API. Results are read from the
 * Message and User tables, dialogs, broadcasts, notifications and the activities the application
 * started. The ServiceController is kept in a field so stopService can destroy it after each test.
 */
package org.quatetra.youyan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.quatetra.youyan.main.me.LoggedInStart.loginToMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.io.File;
import java.time.Duration;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.features.test.info.InfoActivity;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    /**
     * The stub server doubles as the broker and the API. Tests push messages through its server
     * field and ask it whether a token is connected.
     */
    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Set only inside startCoreService. It stays null when a test stops before that point.
     */
    private ServiceController<CoreService> service;

    @After
    public void stopService() {
        // Skipped when startCoreService was never reached, so an early failure does not also throw
        // here.
        if (service != null) {
            service.destroy();
        }
    }

    /** Starts CoreService with the intent the main screen sent, as the system would the first time. */
    private void startCoreService() throws InterruptedException {
        // getNextStartedService removes the intent from Robolectric's queue and gives null when no
        // service was started. So the main screen must already have started CoreService, and each
        // intent it queued can be used once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreService.class.getName(), intent.getComponent().getClassName());
        // create() only runs onCreate, so onStartCommand is called directly with flags 0 and
        // startId 1, as on a first start.
        service = Robolectric.buildService(CoreService.class, intent).create();
        service.get().onStartCommand(intent, 0, 1);
        // Polls for up to 100 rounds of idle(50) until the stub broker sees this session's token
        // connected.
        for (int i = 0; i < 100 && !stubServer.server.isConnected(UserSession.token); i++) {
            idle(50);
        }
        assertTrue("connected to the broker over TLS", stubServer.server.isConnected(UserSession.token));
        idle(200); // the app sets its message callback just after subscribing
    }

    /**
     * Polls for up to 100 rounds and returns the first activity intent the application starts.
     * Returns null if none appears. The intent is consumed, so a second call waits for the next
     * start.
     */
    private Intent waitForStartedActivity() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle(50);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Polls for up to 100 rounds for a saved Message with this title. Returns null if none appears
     * in that time.
     */
    private Message waitForSaved(String title) throws InterruptedException {
        Message saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            idle(50);
            saved = new Select().from(Message.class).where("title=?", title).executeSingle();
        }
        return saved;
    }

    @Test
    public void aPushShowsTheMessageDialogInFrontAndANotificationBehind() throws Exception {
        // setup() takes MainActivity through create, start and resume, so the first push finds the
        // main screen in front. Later, pause().stop() moves it behind.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, loginToMain().getIntent()).setup();
        MainActivity main = controller.get();
        startCoreService();
        // A message of a type this version doesn't know is passed over.
        service.get().getHandler().obtainMessage(CoreService.MSG_RECEIVE,
                new MqttMessage("{\"mt\":\"MT_NEW\",\"msg\":{\"title\":\"新类型\"}}".getBytes())).sendToTarget();
        idle(50);

        stubServer.server.push(null, "新品上架", "<b>护眼</b>", "http://app.vision.example/news?id=1");
        Message saved = waitForSaved("新品上架");
        assertNotNull(saved);
        assertEquals("优眼", saved.fromName);
        idle(100);
        // The title and message views hold the pushed strings unchanged, <b> tags included, so the
        // message text is set as plain text and not rendered as HTML.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新品上架", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("<b>护眼</b>", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        boolean broadcast = false;
        // At least one broadcast must carry Message's class name as its action.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= Message.class.getName().equals(sent.getAction());
        }
        assertTrue(broadcast);
        // Confirming the dialog starts WebViewActivity from the main activity. The URL is stored
        // under "webview#url" inside a Bundle extra keyed by Bundle's class name.
        dialog.findViewById(R.id.bt_confirm).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.vision.example/news?id=1", web.getBundleExtra(Bundle.class.getName()).getString("webview#url"));

        // With the main screen stopped, this push is looked for among the posted notifications,
        // not in a dialog.
        controller.pause().stop();
        stubServer.server.push(UserSession.userId, "训练提醒", "今天还没训练", "");
        assertNotNull(waitForSaved("训练提醒"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean notified = false;
        // The notification can appear after the row is saved, so this polls for up to 40 rounds,
        // matching EXTRA_TITLE.
        for (int i = 0; i < 40 && !notified; i++) {
            idle(50);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                notified |= "训练提醒".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            }
        }
        assertTrue(notified);
    }

    @Test
    public void theTwoDebugTitlesOpenTheInfoScreenAndToggleDebugMode() throws Exception {
        MainActivity main = loginToMain();
        startCoreService();
        // Recorded first because the debug push inverts the mode rather than setting a fixed
        // value.
        boolean debugBefore = AppConfig.debugMode;

        // Both titles come from string resources. The first starts InfoActivity. The second
        // restarts the app at SplashActivity, flips AppConfig.debugMode and leaves a "debug" file
        // in AppConfig.appDir.
        stubServer.server.push(null, main.getString(R.string.push_debug_info), "", "");
        Intent info = waitForStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

        stubServer.server.push(null, main.getString(R.string.push_debug_msg), "", "");
        Intent splash = waitForStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(!debugBefore, AppConfig.debugMode);
        assertTrue(new File(AppConfig.appDir, "debug").exists());
        // No Message row exists at all, so neither debug push was stored.
        assertNull(new Select().from(Message.class).executeSingle());
    }

    @Test
    public void offlineMessagesAreFetchedOnTheTimer() throws Exception {
        loginToMain();
        // Pushed before the service has connected. The message is expected to arrive once the main
        // looper's clock moves 8 seconds ahead and the timer fires.
        stubServer.server.push(UserSession.userId, "离线消息", "在你离开时发送", "");
        startCoreService();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotNull(waitForSaved("离线消息"));
    }

    @Test
    public void aLostConnectionWithAFailedAuthLogsTheUserOut() throws Exception {
        MainActivity main = loginToMain();
        startCoreService();
        // The account is signed out on the server (say from another phone): the broker drops the link.
        UApplication.getInstance().getAppComponent().getApiService().logout(UserSession.token).toBlocking().first();
        Intent login = waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle args = login.getBundleExtra(Bundle.class.getName());
        // The service identifies itself as the cause through the Bundle extra, keyed by Class's
        // name.
        assertEquals(CoreService.class.getName(), args.getString(Class.class.getName()));
        // No User row is left with loginStatus 1.
        assertNull(new Select().from(User.class).where("loginStatus=1").executeSingle());
        assertTrue(main.isFinishing());
        // The login screen tells why, with the server's answer.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(main.getString(R.string.off_line_notification), ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("登录已失效,请重新登录", ((TextView) notice.findViewById(R.id.tv_message)).getText().toString());
    }
}

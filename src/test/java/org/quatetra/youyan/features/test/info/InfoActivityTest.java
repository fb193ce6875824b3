/*
 * Covers the info screen in two tests. The first writes a crash log, opens the screen from the
 * debug screen and checks the first listed fact. It then picks the first share target and checks
 * that the sent text carries both that fact and the log line. The second signs in, starts the main
 * screen so that it starts CoreService, runs that service, and has the stub server push the
 * debug-info title until an InfoActivity start appears.
 */
package org.quatetra.youyan.features.test.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.io.File;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.features.dynamic.Community;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** The info screen lists the facts and shares them with the latest log through QQ. */
    @Test
    public void infoListsFactsAndSharesTheLogs() throws Exception {
        // The log file has to exist before the screen opens, since the shared text is expected to
        // include its line.
        new File(AppConfig.crashDir).mkdirs();
        FileUtils.writeStringToFile(new File(AppConfig.crashDir, "crash.log"), "崩溃日志一行", "UTF-8");
        Activity info = Community.fromDebug("测试信息");
        ListView list = (ListView) info.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
        InfoItem first = (InfoItem) list.getAdapter().getItem(0);
        assertTrue(first.name.length() > 0 && first.value.length() > 0);

        Community.find(info.getWindow().getDecorView(), info.getString(R.string.feat_share_log)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 0 is expected to fire an ACTION_SEND aimed at one fixed package, which is
        // checked below.
        dialog.getListView().performItemClick(null, 0, 0);
        Intent send = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq", send.getComponent().getPackageName());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Each fact appears in the shared text as its name, a tab, then its value.
        assertTrue(text, text.contains(first.name + "\t" + first.value));
        assertTrue(text, text.contains("崩溃日志一行"));
    }

    /** A push titled with the debug-info title opens the info screen. */
    @Test
    public void debugInfoPushOpensTheInfoScreen() throws Exception {
        Community.signIn();
        Bundle from = new Bundle();
        from.putString(Class.class.getName(), SplashActivity.class.getName());
        // MainActivity is given a bundle that names SplashActivity under the Class key. The test
        // then expects CoreService to be among the services it started.
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Bundle.class.getName(), from)).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services come out in order, so the ones started before CoreService are skipped.
        while (!service.getComponent().getClassName().equals(CoreService.class.getName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
        final String title = RuntimeEnvironment.getApplication().getString(R.string.push_debug_info);
        final Intent[] opened = new Intent[1];
        // Sends up to 10 pushes, each followed by a wait, and stops as soon as an InfoActivity
        // start is seen. The one-element array lets the anonymous Callable hand back the intent it
        // took.
        for (int i = 0; i < 10 && opened[0] == null; i++) {
            stubServer.server.push(null, title, "", "");
            LoggedInStart.waitRefreshing(new Callable<Boolean>() {
                public Boolean call() {
                    opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return opened[0] != null && opened[0].getComponent().getClassName().equals(InfoActivity.class.getName());
                }
            });
        }
        assertEquals(InfoActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}

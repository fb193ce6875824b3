/*
 * Opens the version screen against the StubServer, whose version check answers on port 3001. It
 * checks the shown version name and title, the up-to-date toast from the check button, and that
 * the title bar's left button finishes the screen.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void versionNameShownAndTheTitleBarGoesBack() throws Exception {
        VersionActivity screen = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("版本信息", ((TextView) screen.findViewById(R.id.tv_title_center)).getText().toString());
        // Umeng's update check asks the version check, whose latest version is this one.
        LoggedInStart.click(screen, R.id.btn_check_version);
        // Any toast ends the wait; the assertion below then requires it to be the up-to-date
        // message rather than a failure.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        LoggedInStart.click(screen, R.id.rl_left);
        // No wait is needed here, because the click alone leaves the screen finishing.
        assertTrue(screen.isFinishing());
    }
}

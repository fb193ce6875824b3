package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @Test
    public void versionNameShownAndTheTitleBarGoesBack() throws Exception {
        VersionActivity screen = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("版本信息", ((TextView) screen.findViewById(R.id.tv_title_center)).getText().toString());
        // Umeng's update check: its stand-in looks for nothing and answers nothing.
        LoggedInStart.click(screen, R.id.btn_check_version);

        LoggedInStart.click(screen, R.id.rl_left);
        assertTrue(screen.isFinishing());
    }
}

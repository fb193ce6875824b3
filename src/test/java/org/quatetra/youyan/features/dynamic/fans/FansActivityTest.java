/*
 * Robolectric tests for the fans and follow lists, each opened through Community.fromDebug by its
 * label. Both tests check that the list has one row per entry of AppConstants.SAMPLE_IMAGES. The
 * fans test also clicks a row and reads back the result the activity set before finishing.
 */
package org.quatetra.youyan.features.dynamic.fans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.content.AppConstants;
import org.quatetra.youyan.features.dynamic.Community;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    /** The fans list from the debug screen hands a picked fan back as a mention. */
    @Test
    public void fansListPicksAMention() throws Exception {
        Activity fans = Community.fromDebug("我的粉丝");
        ListView list = (ListView) fans.findViewById(R.id.listView);
        assertEquals(AppConstants.SAMPLE_IMAGES.length, list.getAdapter().getCount());
        // Clicks position 2 with a freshly built row view. The expected mention is then "@"
        // followed by SAMPLE_IMAGES[2], so the sample array needs at least three entries.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ShadowActivity shadow = shadowOf(fans);
        // The asserted result code is REQUEST_FANS itself rather than RESULT_OK. The mention
        // travels in the "fans" extra, and the list must have called finish.
        assertEquals(FansActivity.REQUEST_FANS, shadow.getResultCode());
        assertEquals("@" + AppConstants.SAMPLE_IMAGES[2], shadow.getResultIntent().getStringExtra("fans"));
        assertEquals(true, fans.isFinishing());
    }

    /** The follow list from the debug screen shows the followed users. */
    @Test
    public void followListFromTheDebugScreen() throws Exception {
        Activity follow = Community.fromDebug("我的关注");
        ListView list = (ListView) follow.findViewById(R.id.listView);
        assertEquals(AppConstants.SAMPLE_IMAGES.length, list.getAdapter().getCount());
    }
}

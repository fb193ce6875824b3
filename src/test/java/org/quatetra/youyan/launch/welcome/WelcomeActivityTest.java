/*
 * Builds WelcomeActivity and checks that it has five pager pages and five dot views, with dot 0
 * focused at the start. It steps the pager through pages 1 to 4 and asserts that only the current
 * page's dot uses point_focused. On the last page it clicks iv_enter and expects LoginActivity to
 * start and the welcome screen to finish.
 */
package org.quatetra.youyan.launch.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static int dotResource(LinearLayout dots, int i) {
        // The Robolectric shadow reports the resource id the dot's background drawable was created
        // from, which tells focused and unfocused dots apart.
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void fivePagesWithDotsAndTheLastPagesButtonOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.ll_circle_container);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertEquals(R.drawable.point_focused, dotResource(dots, 0));

        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
            // 1500 ms of looper time lets the page change and the dot update finish before the
            // dots are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            for (int i = 0; i < 5; i++) {
                assertEquals(i == page ? R.drawable.point_focused : R.drawable.point_unfocused, dotResource(dots, i));
            }
        }
        View enter = welcome.findViewById(R.id.iv_enter);
        // This is checked only after the loop, once the pager is on its last page (index 4).
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}

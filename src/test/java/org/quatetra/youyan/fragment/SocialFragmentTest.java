/*
 * Adds a SocialFragment to a logged-in MainActivity, clicks its share button and expects the
 * "分享成功" toast after 300 ms of idling.
 */
package org.quatetra.youyan.fragment;

import static org.junit.Assert.assertEquals;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.quatetra.youyan.main.me.LoggedInStart.loggedInMainScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.main.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older social page in the main screen: its share button shares the app through the host. */
@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void shareButtonSharesTheAppThroughTheMainScreen() throws Exception {
        MainActivity main = loggedInMainScreen();
        SocialFragment social = new SocialFragment();
        // commitNow attaches the fragment synchronously, so btShare exists for the click below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, social).commitNow();
        // Clearing the toasts first ensures the toast checked comes from this click and not from
        // the login.
        ShadowToast.reset();
        social.btShare.performClick();
        idle(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}

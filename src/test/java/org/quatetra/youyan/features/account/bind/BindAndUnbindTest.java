/*
 * Runs the phone and then the mail through the same bind and unbind path. rows, values, channels
 * and addresses are indexed together, with 0 for phone and 1 for mail. Each pass opens the bind
 * screen from account management, submits the address, types the code the stub server stored for
 * it, and checks that the manage screen, the local user row and the server store all show the
 * address. It then unbinds through a second code check and expects all three to be empty again.
 * Last, it leaves a bind screen before its code request replies and expects no crash and no
 * failure toast.
 */
package org.quatetra.youyan.features.account.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.features.account.AccountScreens.accountManage;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.features.account.AccountScreens.mainScreen;
import static org.quatetra.youyan.features.account.AccountScreens.text;
import static org.quatetra.youyan.features.account.AccountScreens.type;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.features.account.bind.bind.BindActivity;
import org.quatetra.youyan.features.account.bind.unbind.UnBindActivity;
import org.quatetra.youyan.features.account.bind.verify.ValidateActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone number and a mail address from the account screen, then unbinding them. */
@RunWith(RobolectricTestRunner.class)
public class BindAndUnbindTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Condition for waitFor: true once the view with this id on screen reads exactly value; value
     * is the receiver, so a null text gives false instead of throwing.
     */
    private static Callable<Boolean> shows(final Activity screen, final int id, final String value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(text(screen, id));
            }
        };
    }

    /**
     * Reads what the stub server holds for demo: index 0 gives the phone, any other index gives
     * the mail.
     */
    private String bound(int i) {
        return i == 0 ? stubServer.server.store.byLoginName("demo").phone_num : stubServer.server.store.byLoginName("demo").email;
    }

    /**
     * The code the stub store recorded as sent on channel to address for demo; it can still be
     * null before the request is handled, which is why one call site waits for it.
     */
    private String code(String channel, String address) {
        return stubServer.server.store.sentCode(channel, address, "demo");
    }

    @Test
    public void aPhoneAndAMailAreBoundAndUnboundAndTheAccountScreenFollows() throws Exception {
        // tv_phone and tv_email show this unbind string when nothing is bound, so it is the
        // expected text both before binding and after unbinding.
        String unbound = RuntimeEnvironment.getApplication().getString(R.string.unbind);
        Activity manage = accountManage(mainScreen("demo", "demo123"));
        int[] rows = {R.id.rl_phone, R.id.rl_email};
        int[] values = {R.id.tv_phone, R.id.tv_email};
        String[] channels = {"phone", "mail"};
        String[] addresses = {"13900001111", "demo@mail.example.com"};
        for (int i = 0; i < 2; i++) {
            assertEquals(unbound, text(manage, values[i]));
            click(manage, rows[i]);
            // Robolectric does not launch started activities by itself, so the intent that manage
            // started is taken and used to build and set up the bind screen.
            Activity bind = Robolectric.buildActivity(BindActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
            type(bind, R.id.et_input, addresses[i]);
            click(bind, R.id.bt_next);
            Activity validate = follow(bind);
            assertEquals(ValidateActivity.class, validate.getClass());
            type(validate, R.id.et_code, code(channels[i], addresses[i]));
            click(validate, R.id.bt_next);
            Activity unbind = follow(validate);
            assertEquals(UnBindActivity.class, unbind.getClass());
            // The bound row is awaited while the other row must still read unbound, which shows
            // that each pass changes only its own channel.
            assertTrue(waitFor(shows(manage, values[i], addresses[i])));
            assertEquals(unbound, text(manage, values[1 - i]));
            User user = new UserDaoImpl().getUser(UserSession.userId);
            assertEquals(addresses[i], i == 0 ? user.phone_num : user.email);
            // The address must reach both the local user row and the stub server store.
            assertEquals(addresses[i], bound(i));

            // Unbinding asks for confirmation first; pressing the positive button of the latest
            // dialog leads on to a fresh code check.
            click(unbind, R.id.bt_repace);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Activity confirm = follow(unbind);
            assertEquals(ValidateActivity.class, confirm.getClass());
            final String channel = channels[i];
            final String address = addresses[i];
            // A lambda can only capture effectively final variables, and the loop index is not, so
            // the array entries are copied into finals first.
            assertTrue(waitFor(() -> code(channel, address) != null));
            type(confirm, R.id.et_code, code(channel, address));
            click(confirm, R.id.bt_next);
            assertTrue(waitFor(shows(manage, values[i], unbound)));
            // The confirm screen finishes once the code is accepted; an unbound value is stored as
            // an empty string, not null, both locally and on the server.
            assertTrue(confirm.isFinishing());
            user = new UserDaoImpl().getUser(UserSession.userId);
            assertEquals("", i == 0 ? user.phone_num : user.email);
            assertEquals("", bound(i));
        }

        // Left before the code request answers: no failure shows and nothing ends the app.
        click(manage, R.id.rl_email);
        // The controller is kept so the screen can be paused, stopped and destroyed inside the
        // block right after the code request is sent.
        final ActivityController<BindActivity> left = Robolectric.buildActivity(BindActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
        // For a block that sends the request and then destroys the screen at once,
        // crashesOfLateReplies must return an empty list.
        assertEquals(Collections.emptyList(), LoggedInStart.crashesOfLateReplies(() -> {
            type(left.get(), R.id.et_input, addresses[1]);
            click(left.get(), R.id.bt_next);
            return left.pause().stop().destroy();
        }));
        // The latest toast must not be the verification-code failure text, so leaving the screen
        // must not be reported as a failed request.
        assertNotEquals(manage.getString(R.string.fail_to_obtain_verify_code), ShadowToast.getTextOfLatestToast());
    }
}

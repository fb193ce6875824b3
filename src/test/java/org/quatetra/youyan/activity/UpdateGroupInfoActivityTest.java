/*
 * Drives the group info screen against the StubServer, with the demo user logged in and by default
 * owning a group that has the guest as a member. groupOf and appGroup are shared with the member
 * list and ranking tests. groupOf writes a group straight into the server's store and returns that
 * same object, and appGroup turns it into the app's Group as a screen's intent carries it.
 * Renaming goes through a separately built UpdateInfoActivity whose result the test hands back by
 * hand, and the checks read the server's group object to see each change arrive.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.logIn;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.model.Group;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OldGroupHandler;

/**
 * The group info screen as the group list opens it, against the stand-in server's groups: the
 * members and one's own name in the group, renaming the group, dissolving and quitting it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateGroupInfoActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    OldGroupHandler.Group group;
    long guest;

    @Before
    public void setUp() throws Exception {
        logIn();
        guest = stubServer.server.store.byLoginName("guest").id;
        group = groupOf(stubServer, UserSession.userId, guest);
    }

    /** A group on the server owned by owner, the other users members, named "训练营". */
    static OldGroupHandler.Group groupOf(StubServerRule stubServer, long owner, long... members) {
        OldGroupHandler.Group g = new OldGroupHandler.Group();
        // gid is fixed at 77, so a later groupOf replaces whatever group an earlier call stored
        // under that key.
        g.gid = 77;
        g.gn = "训练营";
        g.owner = owner;
        // The owner goes in as 队长 and each member as 队员 followed by its id, for example 队员42. An
        // owner who is also listed among the members is overwritten with the 队员 name.
        g.members.put(owner, "队长");
        for (long m : members) {
            g.members.put(m, "队员" + m);
        }
        // The caller keeps this object and the store holds it too, so server-side changes show up
        // in it and edits to it change what the server answers.
        stubServer.server.store.oldGroups.put(g.gid, g);
        return g;
    }

    /**
     * Only the gid, as a string, and the name go into the app's Group; the screen has to fetch the
     * members itself.
     */
    static Group appGroup(OldGroupHandler.Group g) {
        Group group = new Group();
        group.gid = String.valueOf(g.gid);
        group.gn = g.gn;
        return group;
    }

    /**
     * An owner's intent also carries ogroups 1 and position 0; a member's intent carries only the
     * group.
     */
    private UpdateGroupInfoActivity open(boolean owner) {
        Intent intent = new Intent().putExtra("group", appGroup(group));
        if (owner) {
            intent.putExtra("ogroups", 1).putExtra("position", 0);
        }
        return Robolectric.buildActivity(UpdateGroupInfoActivity.class, intent).setup().get();
    }

    /**
     * A waitFor condition that holds once the screen has called finish, as dissolving and quitting
     * do.
     */
    private static Callable<Boolean> finishing(final UpdateGroupInfoActivity screen) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }

    /**
     * Presses the positive button of the latest dialog, which is the confirmation that dissolving
     * and quitting ask for.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ownerSeesMembersAndRenamesTheGroup() throws Exception {
        final UpdateGroupInfoActivity screen = open(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.gv.getCount() == 2;
            }
        });
        // The owner's own name in the group is the 队长 that groupOf gave, and the owner's button
        // offers 解散群.
        assertEquals("队长", screen.tvMyName.getText().toString());
        assertEquals("解散群", screen.bt.getText().toString());

        click(screen, R.id.rl_upd_group_name);
        Intent rename = shadowOf(screen).getNextStartedActivityForResult().intent;
        final UpdateInfoActivity update = Robolectric.buildActivity(UpdateInfoActivity.class, rename).setup().get();
        // The rename screen opens with the current group name already filled in.
        assertEquals("训练营", update.etName.getText().toString());
        update.etName.setText("护眼小组");
        click(update, R.id.tv_title_right);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return update.isFinishing();
            }
        });
        // By the time the rename screen finishes, the server's group already carries the new name.
        assertEquals("护眼小组", group.gn);
        // The result is delivered by hand with request code 100, using the rename screen's own
        // code and data, after which the info screen shows the new name.
        screen.onActivityResult(100, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("护眼小组", screen.tvName.getText().toString());
    }

    @Test
    public void ownerDissolvesTheGroup() throws Exception {
        UpdateGroupInfoActivity screen = open(true);
        click(screen, R.id.bt_exit_group);
        confirm();
        waitFor(finishing(screen));
        // Dissolving removes the whole group from the store, not just the owner.
        assertFalse(stubServer.server.store.oldGroups.containsKey(group.gid));
    }

    @Test
    public void memberRenamesHimselfAndQuits() throws Exception {
        // The demo user joins a group the guest owns.
        stubServer.server.store.oldGroups.clear();
        // Clearing first leaves only the guest-owned group, with the demo user as its one member.
        group = groupOf(stubServer, guest, UserSession.userId);
        final UpdateGroupInfoActivity screen = open(false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The member's own name loads from the server, so the wait is for it to become
                // non-empty.
                return screen.tvMyName.getText().length() > 0;
            }
        });
        assertEquals("退出群", screen.bt.getText().toString());

        click(screen, R.id.rl_upd_my_name);
        // This screen is started plainly rather than for a result, so the test takes its intent
        // from getNextStartedActivity.
        final UpdateInfoActivity update = Robolectric.buildActivity(UpdateInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        update.etName.setText("小明");
        click(update, R.id.tv_title_right);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return update.isFinishing();
            }
        });
        assertEquals("小明", group.members.get(UserSession.userId));
        // A member's rename also sets the static needReload flag on the info screen class.
        assertTrue(UpdateGroupInfoActivity.needReload);

        click(screen, R.id.bt_exit_group);
        confirm();
        waitFor(finishing(screen));
        // Quitting removes the demo user from the server's member map.
        assertFalse(group.members.containsKey(UserSession.userId));
    }
}

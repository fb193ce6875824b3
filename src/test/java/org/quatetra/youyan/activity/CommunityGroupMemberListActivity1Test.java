/*
 * Exercises the group member list screen against the StubServer the rule starts, with the demo
 * user logged in before each test. Each test puts a group into the server's store through
 * UpdateGroupInfoActivityTest.groupOf and keeps the returned object, which the server also holds
 * and edits, so removals and invitations are checked by reading its members map directly. open
 * builds the screen from the app's copy of that group and waits until the list has one row per
 * member. The invite test also drives the add-friend screen and hands its result back to the list
 * by hand.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.quatetra.youyan.main.me.LoggedInStart.click;
import static org.quatetra.youyan.main.me.LoggedInStart.logIn;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.UserSession;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OldGroupHandler;

/**
 * The member list as the group owner sees it: members from the server, removing one through
 * "更多"/删除成员, and inviting a user found by the add screen's search.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityGroupMemberListActivity1Test {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Set by each test before open, which compares the list against its member count; it is the
     * same object the server's store holds.
     */
    OldGroupHandler.Group group;
    long guest;

    @Before
    public void setUp() throws Exception {
        logIn();
        // The id of the seeded guest account, looked up once per test so that groups can name it
        // as a member or as the owner.
        guest = stubServer.server.store.byLoginName("guest").id;
    }

    private CommunityGroupMemberListActivity1 open(boolean owner) throws Exception {
        // isOgroup tells the screen whether the viewer owns the group; appGroup copies only the
        // gid and name, so the members must come from the server.
        Intent intent = new Intent().putExtra("group", UpdateGroupInfoActivityTest.appGroup(group)).putExtra("isOgroup", owner);
        final CommunityGroupMemberListActivity1 screen = Robolectric.buildActivity(CommunityGroupMemberListActivity1.class, intent).setup().get();
        // Ends once the adapter holds one row per member, for example 2 for the owner plus the
        // guest.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.lv.getCount() == group.members.size();
            }
        });
        return screen;
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        group = UpdateGroupInfoActivityTest.groupOf(stubServer, UserSession.userId, guest);
        final CommunityGroupMemberListActivity1 screen = open(true);
        // Row 0 is the owner, whom groupOf names 队长; row 1 is the guest, the member removed below.
        assertEquals("队长", screen.cacheList.get(0).nickName);

        click(screen, R.id.tv_title_right);
        ((View) screen.dialog.getWindow().findViewById(R.id.tv_del_member)).performClick();
        // getView with a null convertView builds the guest's row afresh, so it reflects the delete
        // mode that the 删除成员 choice switched on.
        View row = screen.lv.getAdapter().getView(1, null, screen.lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
        row.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.lv.getCount() == 1;
            }
        });
        // This reads the server's own group object, so it shows that the confirmed delete reached
        // the server and not just the list.
        assertFalse(group.members.containsKey(guest));
    }

    @Test
    public void ownerInvitesAFoundUser() throws Exception {
        group = UpdateGroupInfoActivityTest.groupOf(stubServer, UserSession.userId);
        final CommunityGroupMemberListActivity1 screen = open(true);
        click(screen, R.id.tv_title_right);
        ((View) screen.dialog.getWindow().findViewById(R.id.tv_add_member)).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;

        final CommunityGroupAddFriendActivity adding = Robolectric.buildActivity(CommunityGroupAddFriendActivity.class, add).setup().get();
        // The search must match exactly one user for the wait below to end; that user is the
        // guest, whom the server then stores as 访客.
        adding.etValue.setText("访客");
        click(adding, R.id.iv_search);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adding.lv.getCount() == 1;
            }
        });
        adding.lv.performItemClick(adding.lv.getAdapter().getView(0, null, adding.lv), 0, 0);
        click(adding, R.id.tv_title_right);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adding.isFinishing();
            }
        });
        // The server now lists the guest under 访客, and the add screen set result code 90 before
        // finishing.
        assertEquals("访客", group.members.get(guest));
        assertEquals(90, shadowOf(adding).getResultCode());

        // The add screen's result is not passed back to the list screen automatically. The test
        // therefore delivers it itself, with request code 80 and the same result code 90, and the
        // list then reloads to two rows.
        screen.onActivityResult(80, 90, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.lv.getCount() == 2;
            }
        });
    }

    @Test
    public void aMemberHasNoMoreOptions() throws Exception {
        group = UpdateGroupInfoActivityTest.groupOf(stubServer, guest, UserSession.userId);
        CommunityGroupMemberListActivity1 screen = open(false);
        // With open(false) the title bar's right button is hidden, so a plain member has no way to
        // reach the remove or invite choices.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_title_right).getVisibility());
    }
}

package org.quatetra.youyan.fragment;

import static org.junit.Assert.assertEquals;
import static org.quatetra.youyan.main.me.LoggedInStart.logIn;
import static org.quatetra.youyan.main.me.LoggedInStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.activity.UpdateGroupInfoActivity;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.model.Group;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OldGroupHandler;

/**
 * The group list in a host screen: a group created through the host's "new group" call appears
 * with the groups the user joined, and a tap opens that group's info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void createsAGroupAndOpensIt() throws Exception {
        logIn();
        OldGroupHandler.Group joined = new OldGroupHandler.Group();
        joined.gid = 5;
        joined.gn = "访客的群";
        joined.owner = stubServer.server.store.byLoginName("guest").id;
        joined.members.put(joined.owner, "访客");
        joined.members.put(UserSession.userId, "演示");
        stubServer.server.store.oldGroups.put(joined.gid, joined);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CommunityFragment community = new CommunityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
        // The list answer is kept 4 s (GroupServiceImpl.group_get's cacheMaxAge): the user types
        // the new name for longer than that, so the list read after creating is a fresh one.
        Thread.sleep(4100);
        community.showCreateGroupDialog();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("晨练");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_add_group).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return community.lv.getCount() == 2;
            }
        });
        Group created = (Group) community.lv.getAdapter().getItem(0);
        assertEquals("晨练", created.gn);
        assertEquals(UserSession.userId, stubServer.server.store.oldGroups.get(Long.valueOf(created.gid)).owner);
        assertEquals("访客的群", ((Group) community.lv.getAdapter().getItem(1)).gn);

        community.lv.performItemClick(null, 1, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(UpdateGroupInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", ((Group) opened.getSerializableExtra("group")).gid);
        assertEquals("退出群", groupScreenButton(opened));
        // the user's own group opens in owner mode
        community.lv.performItemClick(null, 0, 0);
        assertEquals("解散群", groupScreenButton(shadowOf(host).getNextStartedActivity()));
    }

    private static String groupScreenButton(Intent opened) {
        UpdateGroupInfoActivity screen = Robolectric.buildActivity(UpdateGroupInfoActivity.class, opened).create().get();
        return ((TextView) screen.findViewById(R.id.bt_exit_group)).getText().toString();
    }
}

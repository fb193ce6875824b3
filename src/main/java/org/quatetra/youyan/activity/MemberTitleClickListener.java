/*
 * Back copies the activity's needRefresh into the static UpdateGroupInfoActivity.needReload before
 * closing, so the group info screen can tell whether to reload. The right action does nothing.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.widget.CustomActionBar;

/**
 * 成员列表标题栏 (普通成员: 只有返回)
 */
class MemberTitleClickListener implements CustomActionBar.OnItemViewClickListener {

    private final CommunityGroupMemberListActivity1 activity;

    MemberTitleClickListener(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onBackEvent() {
        UpdateGroupInfoActivity.needReload = activity.needRefresh;
        activity.finish();
    }

    @Override
    public void onRightEvent() {
        
    }
}

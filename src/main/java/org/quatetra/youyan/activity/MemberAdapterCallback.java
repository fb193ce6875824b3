/*
 * Passes the member adapter's remove action to the member list activity's confirmRemoveMember with
 * the tapped cache row. This class sends no request itself.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.adapter.GroupMemberAdapter;
import org.quatetra.youyan.bean.UserPortraitCache1;

/**
 * 成员列表编辑状态下点击删除: 询问是否移除该成员
 */
class MemberAdapterCallback implements GroupMemberAdapter.GroupMemberAdapterListener {

    private final CommunityGroupMemberListActivity1 activity;

    MemberAdapterCallback(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(UserPortraitCache1 cache) {
        activity.confirmRemoveMember(cache);
    }
}

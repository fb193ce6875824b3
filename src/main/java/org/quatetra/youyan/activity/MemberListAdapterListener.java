/*
 * Passes the grid's remove tap to the group info activity's confirmRemoveMember, along with the
 * tapped member.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.adapter.MemberGridAdapter;
import org.quatetra.youyan.model.Member;

/**
 * 群信息界面成员格子的删除标记: 询问是否把该成员移出群
 */
class MemberListAdapterListener implements MemberGridAdapter.MemberAdapterCallback {

    private final UpdateGroupInfoActivity activity;

    MemberListAdapterListener(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(Member member) {
        activity.confirmRemoveMember(member);
    }
}

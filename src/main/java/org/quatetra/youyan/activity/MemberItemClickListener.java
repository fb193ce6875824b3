/*
 * One item-click handler shared by two screens. Each constructor sets one of the two activity
 * fields, and onItemClick checks the add-friend field first to pick the behaviour.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.quatetra.youyan.adapter.MemberAdapter;
import org.quatetra.youyan.bean.UserPortraitCache1;

/**
 * 列表项点击: 在添加成员界面选中/取消选中搜到的用户; 在成员列表界面打开该训友的训练信息
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

    private CommunityGroupAddFriendActivity addFriendActivity;
    private CommunityGroupMemberListActivity1 memberListActivity;

    MemberItemClickListener(CommunityGroupAddFriendActivity activity) {
        this.addFriendActivity = activity;
    }

    MemberItemClickListener(CommunityGroupMemberListActivity1 activity) {
        this.memberListActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (addFriendActivity != null) {
            // Flips the static checkedStates entry at this position. That list must be at least as
            // long as the adapter data, or get and set throw.
            MemberAdapter.checkedStates.set(position, !MemberAdapter.checkedStates.get(position));
            addFriendActivity.memberAdapter.notifyDataSetChanged();
            return;
        }
        // On the member list screen, the tapped cache row supplies uid, converted to a string, and
        // nickName as extras for CommunityTrainingInfo.
        UserPortraitCache1 cache = (UserPortraitCache1) memberListActivity.adapter.getItem(position);
        Intent intent = new Intent(memberListActivity, CommunityTrainingInfo.class);
        intent.putExtra("uid", String.valueOf(cache.uid));
        intent.putExtra("nickName", cache.nickName);
        memberListActivity.startActivity(intent);
    }
}

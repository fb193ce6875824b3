/*
 * Closes the member list's more-options dialog and opens CommunityGroupAddFriendActivity with the
 * current group as the "group" extra.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.view.View;

/**
 * "添加成员": 打开搜索添加界面, 添加成功时以结果码 90 回到成员列表
 */
class AddMemberClickListener implements View.OnClickListener {

    private final CommunityGroupMemberListActivity1 activity;

    AddMemberClickListener(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        Intent intent = new Intent(activity, CommunityGroupAddFriendActivity.class);
        intent.putExtra("group", activity.group);
        // The result comes back to the member list activity under request code 80.
        activity.startActivityForResult(intent, 80);
    }
}

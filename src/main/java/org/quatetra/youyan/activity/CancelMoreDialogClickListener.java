/*
 * Cancel button of the member list's more-options dialog. It only dismisses the activity's shared
 * dialog and leaves the list and group as they are.
 */
package org.quatetra.youyan.activity;

import android.view.View;

/**
 * "取消": 关闭更多设置对话框
 */
class CancelMoreDialogClickListener implements View.OnClickListener {

    private final CommunityGroupMemberListActivity1 activity;

    CancelMoreDialogClickListener(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}

/*
 * Closes the more-options dialog. If the adapter exists, it sets the adapter's editing flag and
 * redraws the list so each item shows in edit mode.
 */
package org.quatetra.youyan.activity;

import android.view.View;

/**
 * "删除成员": 列表进入编辑状态 (每项显示删除), 返回键退出编辑状态
 */
class DeleteMemberClickListener implements View.OnClickListener {

    private final CommunityGroupMemberListActivity1 activity;

    DeleteMemberClickListener(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // With a null adapter, only the dialog closes.
        if (activity.adapter != null) {
            activity.adapter.editing = true;
            activity.adapter.notifyDataSetChanged();
        }
    }
}

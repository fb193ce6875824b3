/*
 * Negative button of the remove-member confirmation. It dismisses the dialog it was clicked in, so
 * no mem_del request is sent.
 */
package org.quatetra.youyan.activity;

import android.content.DialogInterface;

/**
 * 取消移除成员: 关闭对话框
 */
class CancelRemoveMemberListener implements DialogInterface.OnClickListener {

    private final CommunityGroupMemberListActivity1 activity;

    CancelRemoveMemberListener(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

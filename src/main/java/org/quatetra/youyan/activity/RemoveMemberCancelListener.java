/*
 * Dismisses the remove-member dialog and sends no request. backHandled is left as it is, so the
 * grid stays in its current state.
 */
package org.quatetra.youyan.activity;

import android.content.DialogInterface;

/**
 * 取消移除成员: 关闭对话框
 */
class RemoveMemberCancelListener implements DialogInterface.OnClickListener {

    private final UpdateGroupInfoActivity activity;

    RemoveMemberCancelListener(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

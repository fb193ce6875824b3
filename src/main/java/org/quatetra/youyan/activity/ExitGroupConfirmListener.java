/*
 * Positive button of the leave-group confirmation. After the dialog is dismissed, the activity's
 * isOwner flag chooses the request.
 */
package org.quatetra.youyan.activity;

import android.content.DialogInterface;

/**
 * 确认退出群: 群主解散群, 成员退出群
 */
class ExitGroupConfirmListener implements DialogInterface.OnClickListener {

    private final UpdateGroupInfoActivity activity;

    ExitGroupConfirmListener(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The owner dissolves the group via deleteGroup, and any other member leaves via
        // quitGroup.
        if (activity.isOwner) {
            activity.deleteGroup();
        } else {
            activity.quitGroup();
        }
    }
}

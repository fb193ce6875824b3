/*
 * Negative button of the quit or dissolve confirmation. It dismisses the dialog, so neither
 * deleteGroup nor quitGroup is called.
 */
package org.quatetra.youyan.activity;

import android.content.DialogInterface;

/**
 * 取消退出/解散群: 关闭对话框
 */
class ExitGroupCancelListener implements DialogInterface.OnClickListener {

    private final UpdateGroupInfoActivity activity;

    ExitGroupCancelListener(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

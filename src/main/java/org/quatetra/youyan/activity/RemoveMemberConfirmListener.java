/*
 * Acts both as the dialog's confirm button and as the callback for the removal request it sends,
 * bound to one member. After a successful removal it clears backHandled and reloads the group
 * data. A failure only shows a toast.
 */
package org.quatetra.youyan.activity;

import android.content.DialogInterface;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.Member;
import org.quatetra.youyan.widget.MyToast;

/**
 * 确认移除成员: 请求 mem-del, 成功后重新加载成员
 */
class RemoveMemberConfirmListener implements DialogInterface.OnClickListener, CallBackBlock<Status> {

    private final UpdateGroupInfoActivity activity;
    private final Member member;

    RemoveMemberConfirmListener(UpdateGroupInfoActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the asynchronous request starts, so it does not stay open
        // while the request is running.
        dialog.dismiss();
        activity.groupService.mem_del(activity.group.gid, String.valueOf(member.uid), UserSession.token, this);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            // Resets the flag that GridItemLongClickListener sets on a long press, before the
            // reload.
            activity.backHandled = false;
            activity.loadData();
        } else {
            MyToast.show(activity, "移除失败");
        }
    }

    @Override
    public void onCancelled() {
    }
}

/*
 * Acts as both the confirm button and the callback of the removal request it starts, and it holds
 * the member's cache entry between the two. On success it deletes that entry by guid, sets the
 * activity's needRefresh flag and reloads the member list. Any failure shows a toast.
 */
package org.quatetra.youyan.activity;

import android.content.DialogInterface;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * 确认移除成员: 请求 mem-del, 成功后删去其缓存并刷新列表, 群信息界面回来时重新加载
 */
class ConfirmRemoveMemberListener implements DialogInterface.OnClickListener, CallBackBlock<Status> {

    private final CommunityGroupMemberListActivity1 activity;
    private final UserPortraitCache1 cache;

    ConfirmRemoveMemberListener(CommunityGroupMemberListActivity1 activity, UserPortraitCache1 cache) {
        this.activity = activity;
        this.cache = cache;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Sends the group id, the member's uid as text and the session token, and this object
        // receives the reply.
        activity.groupService.mem_del(activity.group.gid, String.valueOf(cache.uid), UserSession.token, this);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        // Success needs both a success transport code and a body with code 0. A null body counts
        // as failure.
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            activity.deleteCacheByGuid(cache.guid);
            activity.needRefresh = true;
            activity.loadMembers();
        } else {
            MyToast.show(activity, "移除失败");
        }
    }

    @Override
    public void onCancelled() {
    }
}

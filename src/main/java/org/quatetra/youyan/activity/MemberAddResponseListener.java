/*
 * Handles the invite-members response. Success needs a transport success code and status.code 0;
 * it then shows a toast, sets result code 90 with no data and closes the screen.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * mem-add 的应答: 成功时以结果码 90 交回成员列表 (它会重新加载成员)
 */
class MemberAddResponseListener implements CallBackBlock<Status> {

    private final CommunityGroupAddFriendActivity activity;

    MemberAddResponseListener(CommunityGroupAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            MyToast.show(activity, "已邀请入群");
            activity.setResult(90);
            activity.finish();
        } else {
            // On failure the server's message is shown when present. A null status or null message
            // falls back to the fixed text.
            MyToast.show(activity, status != null && status.message != null ? status.message : "邀请失败");
        }
    }

    @Override
    public void onCancelled() {
    }
}

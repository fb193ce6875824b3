/*
 * Handles the change-nickname response. Success means a transport success code and status.code 0.
 * On success it sets the static needReload flag instead of returning a result, then shows a toast
 * and closes. On failure it only shows a toast.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * 修改群名片的应答: 成功后群信息界面重新加载成员并关闭本界面
 */
class MemberUpdateCallback implements CallBackBlock<Status> {

    private final UpdateInfoActivity activity;

    MemberUpdateCallback(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            UpdateGroupInfoActivity.needReload = true;
            MyToast.show(activity, "修改成功");
            activity.finish();
        } else {
            MyToast.show(activity, "修改失败");
        }
    }

    @Override
    public void onCancelled() {
    }
}

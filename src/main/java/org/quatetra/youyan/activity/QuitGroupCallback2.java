package org.quatetra.youyan.activity;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * mem-quit 的应答: 成功后离开群信息界面
 */
class QuitGroupCallback2 implements CallBackBlock<Status> {

    private final UpdateGroupInfoActivity activity;

    QuitGroupCallback2(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            MyToast.show(activity, "已退出该群");
            activity.finish();
        } else {
            MyToast.show(activity, "退出失败");
        }
    }

    @Override
    public void onCancelled() {
    }
}

/*
 * Reply handler for leaving a group from UpdateGroupInfoActivity. The two-string constructor lets
 * the quit request reuse it with its own texts, and the one-argument form uses the dissolve texts.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * group-del 的应答: 成功后离开群信息界面 (mem-quit 同样, 只是提示不同)
 */
class DeleteGroupCallback implements CallBackBlock<Status> {

    private final UpdateGroupInfoActivity activity;
    private final String doneText;
    private final String failText;

    DeleteGroupCallback(UpdateGroupInfoActivity activity) {
        this(activity, "已解散该群", "解散失败");
    }

    DeleteGroupCallback(UpdateGroupInfoActivity activity, String doneText, String failText) {
        this.activity = activity;
        this.doneText = doneText;
        this.failText = failText;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        // Success needs a success result code and a body with code 0. Then the done text is shown
        // and the activity finishes; otherwise the activity stays open and shows the failure text.
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            MyToast.show(activity, doneText);
            activity.finish();
        } else {
            MyToast.show(activity, failText);
        }
    }

    @Override
    public void onCancelled() {
    }
}

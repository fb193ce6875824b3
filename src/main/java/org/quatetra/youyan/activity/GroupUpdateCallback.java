/*
 * Handles the rename-group response. Success needs both a transport success code and status.code
 * 0. The new name handed back is read again from the edit field, not from the response.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;

import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * 修改群名的应答: 成功后以结果码 101 把新群名 ("name") 交回群信息界面
 */
class GroupUpdateCallback implements CallBackBlock<Status> {

    private final UpdateInfoActivity activity;

    GroupUpdateCallback(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, Status status) {
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0) {
            Intent data = new Intent();
            data.putExtra("name", activity.etName.getText().toString().trim());
            // setResult must run before finish, or the caller would not receive the name.
            activity.setResult(101, data);
            activity.finish();
        } else {
            MyToast.show(activity, "修改失败");
        }
    }

    @Override
    public void onCancelled() {
    }
}

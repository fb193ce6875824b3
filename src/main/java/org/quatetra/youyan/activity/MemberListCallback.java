/*
 * Handles the member-list response for the group info screen. Owners and members are merged into
 * one new list, with owners first, and that list becomes the grid adapter's data. During the
 * merge, the entry whose uid matches the session user is stored in activity.member, and its nn is
 * shown in tvMyName.
 */
package org.quatetra.youyan.activity;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.MResult;
import org.quatetra.youyan.model.Member;
import org.quatetra.youyan.widget.MyToast;

/**
 * mem-get 的应答: 群主在前, 成员在后显示; 自己的一项是"我在本群的昵称"
 */
class MemberListCallback implements CallBackBlock<MResult> {

    private final UpdateGroupInfoActivity activity;

    MemberListCallback(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, MResult mResult) {
        if (result.getResultCode() != ResultCode.RESULT_CODE_SUCCESS || mResult == null || mResult.data == null) {
            MyToast.show(activity, "无法获取群成员");
            return;
        }
        // A new list is built so that addAll does not grow the response's owners list.
        List<Member> all = new ArrayList<Member>(mResult.data.owners);
        all.addAll(mResult.data.members);
        for (Member m : all) {
            // The null check keeps a missing uid out of the comparison. The loop does not stop at
            // the first match, so if the user appears twice, the last match wins.
            if (m.uid != null && m.uid == UserSession.userId) {
                activity.member = m;
                activity.tvMyName.setText(m.nn);
            }
        }
        activity.adapter.setData(all);
    }

    @Override
    public void onCancelled() {
    }
}

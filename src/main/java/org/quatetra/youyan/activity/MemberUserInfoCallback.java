/*
 * Handles one member's profile response during portrait download. The portrait bytes are written
 * to portraitPath, every cache row for that user is pointed at the file, and the list is redrawn.
 * The lookup uses uid, not guid, so one download updates that user's rows in every cached group.
 */
package org.quatetra.youyan.activity;

import com.activeandroid.query.Select;

import java.util.List;

import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.FileUtils;

/**
 * 成员资料的应答: 有头像时存入头像目录, 记入该成员的缓存行, 然后刷新列表
 */
class MemberUserInfoCallback implements CallBackBlock<StatusA<User>> {

    private final CommunityGroupMemberListActivity1 activity;
    private final String portraitPath;
    private final Integer order;

    MemberUserInfoCallback(CommunityGroupMemberListActivity1 activity, String portraitPath, Integer order) {
        this.activity = activity;
        this.portraitPath = portraitPath;
        this.order = order;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, StatusA<User> status) {
        // Returns silently on any failure, including an empty portrait or a failed file save. As a
        // result, a cache row is only pointed at a file after the write has succeeded.
        if (result.getResultCode() != ResultCode.RESULT_CODE_SUCCESS || status == null || status.data == null
                || status.data.portrait_data == null || status.data.portrait_data.length == 0
                || !FileUtils.saveFile(portraitPath, status.data.portrait_data)) {
            return;
        }
        List<UserPortraitCache1> caches = new Select().from(UserPortraitCache1.class)
                .where("uid=?", status.data.id).execute();
        for (UserPortraitCache1 cache : caches) {
            cache.portraitPath = portraitPath;
            cache.save();
        }
        // Runs once for each saved portrait, so the list is redrawn as portraits arrive.
        activity.loadMembers();
    }

    @Override
    public void onCancelled() {
    }
}

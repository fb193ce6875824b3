/*
 * Handles the member-list response for the member list screen. On success it upserts a portrait
 * cache row for every owner and member. It then appends owners and members to the activity's
 * members list, redraws the list from the cache and starts portrait downloads over that same list.
 * The key built by guid is also used by PortraitDownloadTask, so the download step finds the rows
 * written here.
 */
package org.quatetra.youyan.activity;

import com.activeandroid.query.Select;

import java.util.List;

import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.MResult;
import org.quatetra.youyan.model.Member;
import org.quatetra.youyan.widget.MyToast;

/**
 * mem-get 的应答: 群主 (is_o 0) 与成员 (is_o 1) 写入头像缓存表, 显示列表, 再下载各人头像
 */
class GroupMembersCallback implements CallBackBlock<MResult> {

    private final CommunityGroupMemberListActivity1 activity;

    GroupMembersCallback(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, MResult mResult) {
        // Any failure, including a null body or null data, stops with a toast before the cache or
        // the list is touched.
        if (result.getResultCode() != ResultCode.RESULT_CODE_SUCCESS || mResult == null || mResult.data == null) {
            MyToast.show(activity, "无法获取群成员");
            return;
        }
        save(mResult.data.owners, 0);
        save(mResult.data.members, 1);
        // Owners are appended first, so download indexes cover owners before members; the list is
        // appended to here and is not cleared.
        activity.members.addAll(mResult.data.owners);
        activity.members.addAll(mResult.data.members);
        activity.loadMembers();
        activity.downloadPortraits(activity.members);
    }

    /**
     * Reuses the row found by guid, so a repeated load updates the existing row instead of adding
     * a second one.
     */
    private void save(List<Member> list, int isO) {
        for (Member member : list) {
            String guid = guid(activity, member);
            UserPortraitCache1 cache = new Select().from(UserPortraitCache1.class).where("guid=?", guid).executeSingle();
            if (cache == null) {
                cache = new UserPortraitCache1();
            }
            // parseLong throws NumberFormatException if the group id is not numeric.
            cache.gid = Long.parseLong(activity.group.gid);
            cache.uid = member.uid;
            cache.nickName = member.nn;
            cache.nn = member.nn;
            cache.guid = guid;
            cache.isO = isO;
            cache.save();
        }
    }

    /** 缓存行的唯一键: 群号_用户号 */
    static String guid(CommunityGroupMemberListActivity1 activity, Member member) {
        // Example: group 12 and user 7 give "12_7".
        return activity.group.gid + "_" + member.uid;
    }

    @Override
    public void onCancelled() {
    }
}

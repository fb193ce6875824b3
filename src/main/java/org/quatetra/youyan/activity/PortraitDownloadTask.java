/*
 * Requests profile info for a half-open slice of the member list, one fetch per index. from and to
 * must lie within the list, or get throws.
 */
package org.quatetra.youyan.activity;

import java.util.List;

import org.quatetra.youyan.model.Member;

/**
 * 下载成员头像的一段: 第 from 个到第 to 个 (不含) 成员, 头像存为 "用户号.png"
 */
class PortraitDownloadTask implements Runnable {

    private final CommunityGroupMemberListActivity1 activity;
    private final List<Member> members;
    private final int from;
    private final int to;

    PortraitDownloadTask(CommunityGroupMemberListActivity1 activity, List<Member> members, int from, int to) {
        this.activity = activity;
        this.members = members;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        for (int i = from; i < to; i++) {
            Member member = members.get(i);
            // The guid passed here matches the cache key written by GroupMembersCallback. The list
            // index i is passed along as the last argument.
            activity.fetchUserInfo(String.valueOf(member.uid), GroupMembersCallback.guid(activity, member),
                    member.uid + ".png", i);
        }
    }
}

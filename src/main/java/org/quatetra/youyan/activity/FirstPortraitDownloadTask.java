/*
 * Fixes the base task's two int arguments to 0 and step for the given member list.
 */
package org.quatetra.youyan.activity;

import java.util.List;

import org.quatetra.youyan.model.Member;

/**
 * 三个头像下载线程中的第一个: 前 step 个成员
 */
class FirstPortraitDownloadTask extends PortraitDownloadTask {

    FirstPortraitDownloadTask(CommunityGroupMemberListActivity1 activity, int step, List<Member> members) {
        super(activity, members, 0, step);
    }
}

/*
 * Covers indexes step up to 2*step. With step 4 that is 4 to 8, which sits between the first task
 * and LastPortraitDownloadTask.
 */
package org.quatetra.youyan.activity;

import java.util.List;

import org.quatetra.youyan.model.Member;

/**
 * 三个头像下载线程中的第二个: 接下来的 step 个成员
 */
class SecondPortraitDownloadTask extends PortraitDownloadTask {

    SecondPortraitDownloadTask(CommunityGroupMemberListActivity1 activity, int step, List<Member> members) {
        super(activity, members, step, 2 * step);
    }
}

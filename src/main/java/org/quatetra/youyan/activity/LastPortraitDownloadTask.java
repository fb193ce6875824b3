/*
 * Covers indexes 2*step up to 3*step+remain. For example, step 4 and remain 2 give indexes 8 to
 * 14, the tail left over by the first two tasks.
 */
package org.quatetra.youyan.activity;

import java.util.List;

import org.quatetra.youyan.model.Member;

/**
 * 三个头像下载线程中的最后一个: 其余 step + remain 个成员
 */
class LastPortraitDownloadTask extends PortraitDownloadTask {

    LastPortraitDownloadTask(CommunityGroupMemberListActivity1 activity, int step, int remain, List<Member> members) {
        super(activity, members, 2 * step, 3 * step + remain);
    }
}

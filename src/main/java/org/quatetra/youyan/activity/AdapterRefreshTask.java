/*
 * Runs off the main thread. It keeps the member caches whose portrait file exists under
 * FileUtils.rootPath, composes the group portrait from them, and then posts a list refresh to the
 * UI thread.
 */
package org.quatetra.youyan.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.util.FileUtils;

/**
 * 后台线程: 用已下载的成员头像合成群头像, 然后在主线程刷新列表
 */
class AdapterRefreshTask implements Runnable {

    private final CommunityGroupMemberListActivity1 activity;

    AdapterRefreshTask(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<UserPortraitCache1> withPortrait = new ArrayList<UserPortraitCache1>();
        // Iterates over a copy of cacheList, so changes the activity makes to its list meanwhile
        // do not disturb the loop.
        for (UserPortraitCache1 cache : new ArrayList<UserPortraitCache1>(activity.cacheList)) {
            if (cache.portraitPath != null && new File(FileUtils.rootPath, cache.portraitPath).exists()) {
                withPortrait.add(cache);
            }
        }
        // With no downloaded portraits, composition is skipped but the list is still refreshed.
        if (!withPortrait.isEmpty()) {
            activity.composeGroupPortrait(withPortrait, Long.valueOf(activity.group.gid));
        }
        // Adapter changes must run on the main thread, so runOnUiThread is used.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}

package org.quatetra.youyan.fragment;

import android.app.Activity;
import android.content.Intent;

import org.quatetra.youyan.activity.UpdateGroupInfoActivity;
import org.quatetra.youyan.model.Group;

/**
 * 打开一个群的会话界面 (群信息: 成员, 群名片, 排行, 退出). 群列表先列自己创建的 ogroups 个群,
 * 所以 position 在 ogroups 之前的群由自己管理
 */
class SessionUtils {

    static void showGroupSession(Activity activity, Group group, int ogroups, int position) {
        Intent intent = new Intent(activity, UpdateGroupInfoActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("ogroups", ogroups);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}

package org.quatetra.youyan.fragment;

import android.app.Activity;
import android.content.Intent;

import org.quatetra.youyan.activity.UpdateGroupInfoActivity;
import org.quatetra.youyan.model.Group;

/**
 * 打开一个群的会话界面 (群信息: 成员, 群名片, 排行, 退出)
 */
class SessionUtils {

    static void showGroupSession(Activity activity, Group group) {
        Intent intent = new Intent(activity, UpdateGroupInfoActivity.class);
        intent.putExtra("group", group);
        activity.startActivity(intent);
    }
}

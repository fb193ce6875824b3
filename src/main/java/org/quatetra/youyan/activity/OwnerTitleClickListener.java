/*
 * Back copies needRefresh into UpdateGroupInfoActivity.needReload before finishing, the same as
 * the plain member variant. The right action calls the activity's showMoreDialog.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.widget.CustomActionBar;

/**
 * 成员列表标题栏 (群主: 返回关闭界面, "更多" 弹出添加/删除成员的选项)
 */
class OwnerTitleClickListener implements CustomActionBar.OnItemViewClickListener {

    private final CommunityGroupMemberListActivity1 activity;

    OwnerTitleClickListener(CommunityGroupMemberListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onBackEvent() {
        UpdateGroupInfoActivity.needReload = activity.needRefresh;
        activity.finish();
    }

    @Override
    public void onRightEvent() {
        activity.showMoreDialog();
    }
}

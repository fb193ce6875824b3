/*
 * Title-bar actions for the add-member screen. Back closes the screen without setting a result.
 * The right action calls the activity's addMembers.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.widget.CustomActionBar;

/**
 * 添加成员界面标题栏: 返回关闭界面, 右侧 ("创建并添加" / "完成") 邀请选中的用户入群
 */
class TitleRightClickListener implements CustomActionBar.OnItemViewClickListener {

    private final CommunityGroupAddFriendActivity activity;

    TitleRightClickListener(CommunityGroupAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackEvent() {
        activity.finish();
    }

    @Override
    public void onRightEvent() {
        activity.addMembers();
    }
}

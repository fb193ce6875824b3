/*
 * Handles long presses on the group-info member grid. Only the group owner gets a reaction: the
 * shared adapter switches to editing mode and is redrawn, and backHandled is set so the activity's
 * back handling can leave editing first.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 群主长按成员: 进入编辑状态 (显示删除标记), 返回键先退出编辑状态
 */
class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final UpdateGroupInfoActivity activity;

    GridItemLongClickListener(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves a non-owner's long press unconsumed, so no editing state is
        // entered.
        if (!activity.isOwner) {
            return false;
        }
        activity.adapter.editing = true;
        activity.adapter.notifyDataSetChanged();
        activity.backHandled = true;
        return true;
    }
}

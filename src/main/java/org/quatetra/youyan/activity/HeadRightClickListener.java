/*
 * Title-bar actions for the name editor. Back only closes the screen. The right action trims the
 * input, rejects empty text with a toast and uses updCode to choose which update request to send.
 */
package org.quatetra.youyan.activity;

import android.text.TextUtils;

import org.quatetra.youyan.widget.CustomActionBar;
import org.quatetra.youyan.widget.MyToast;

/**
 * UpdateInfoActivity 标题栏: 返回关闭界面, "完成" 提交新名称 (updCode 为 1 时改群名片, 否则改群名)
 */
class HeadRightClickListener implements CustomActionBar.OnItemViewClickListener {

    private final UpdateInfoActivity activity;

    HeadRightClickListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackEvent() {
        activity.finish();
    }

    @Override
    public void onRightEvent() {
        String name = activity.etName.getText().toString().trim();
        // Whitespace-only input counts as empty because trim runs first.
        if (TextUtils.isEmpty(name)) {
            MyToast.show(activity, "名称不能为空");
            return;
        }
        if (activity.updCode == 1) {
            activity.updateMemberName(name);
        } else {
            activity.updateGroupName(name);
        }
    }
}

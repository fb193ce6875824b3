/*
 * Handles the update agent's check result. Status 0 opens the library's update dialog with the
 * returned info, statuses 1 to 3 show string-resource toasts, and any other value is ignored.
 */
package org.quatetra.youyan.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.MyToast;

/**
 * 友盟检查更新的结果 (自动弹窗已关闭): 0 有新版本时弹出更新对话框, 1 没有更新, 2 不在 wifi 下, 3 超时
 */
class VersionCheckListener implements UmengUpdateListener {

    private final VersionActivity activity;

    VersionCheckListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                // updateInfo is used only in this case, passed straight to the dialog.
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case 1:
                MyToast.show(activity, activity.getString(R.string.version_latest));
                break;
            case 2:
                MyToast.show(activity, activity.getString(R.string.version_no_wifi));
                break;
            case 3:
                MyToast.show(activity, activity.getString(R.string.version_timeout));
                break;
        }
    }
}

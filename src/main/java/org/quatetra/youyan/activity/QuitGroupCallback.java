package org.quatetra.youyan.activity;

/**
 * mem-quit 的应答: 与解散群相同, 成功后离开群信息界面, 只是提示不同
 */
class QuitGroupCallback extends DeleteGroupCallback {

    QuitGroupCallback(UpdateGroupInfoActivity activity) {
        super(activity, "已退出该群", "退出失败");
    }
}

package org.quatetra.youyan.bean;

/**
 * 已发出的通知, 以便退出时取消
 */
public class NotificationObject {
    /**
     * The id the notification was posted with, which is needed to cancel it.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

package org.quatetra.youyan;

import android.app.NotificationManager;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import org.quatetra.youyan.bean.NotificationObject;

public class UApplication extends YouyanApplication {
    /**
     * Application Instance
     */
    private static UApplication instance;

    private boolean inBackground = false;
    private boolean running = false;

    /**
     * 从启动到退出，所有通知推送对象
     */
    private List<NotificationObject> notifications = new LinkedList<>();

    /**
     * 获得当前的应用
     *
     * @return Application
     */
    public static UApplication initShare() {
        return instance;
    }

    private AppComponent appComponent;

    public AppComponent loadMetaData() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once per process; loadMetaData returns null until onCreate has run.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public boolean restoreLoginUser() {
        // Returns the flag set through setRunning.
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean loadDebugFlag() {
        // Returns the flag set through setInBackground.
        return inBackground;
    }

    /**
     * 添加通知
     *
     * @param notification
     */
    public void addNotification(NotificationObject notification) {
        notifications.add(notification);
    }

    /**
     * 取消通知
     */
    public void cancelNotifications() {
        // Any failure, including a null manager, is caught and only printed.
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();

            for (NotificationObject notification : notifications) {
                manager.cancel(notification.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Application subclass that exposes itself as a static instance, builds the Dagger AppComponent
 * once in onCreate, and holds two plain flags for user and account changes. Notifications passed
 * to addNotification are collected for the life of the process, and cancelNotifications clears
 * them from the system tray.
 */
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

    private boolean accountSwitched = false;
    private boolean userChanged = false;

    /**
     * 从启动到退出，所有通知推送对象
     */
    private List<NotificationObject> notifications = new LinkedList<>();

    /**
     * 获得当前的应用
     *
     * @return Application
     */
    public static UApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once per process; getAppComponent returns null until onCreate has run.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public boolean isUserChanged() {
        // Returns the flag set through setUserChanged.
        return userChanged;
    }

    public void setUserChanged(boolean userChanged) {
        this.userChanged = userChanged;
    }

    public void setAccountSwitched(boolean accountSwitched) {
        this.accountSwitched = accountSwitched;
    }

    public boolean isAccountSwitched() {
        // Returns the flag set through setAccountSwitched.
        return accountSwitched;
    }

    /**
     * 添加通知
     *
     * @param notification
     */
    public void addNotification(NotificationObject notification) {
        // Entries are never removed from this list, including by cancelNotifications.
        notifications.add(notification);
    }

    /**
     * 取消通知
     */
    public void cancelNotifications() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll already removes every notification this app has posted; the loop then
            // cancels each recorded id as well.
            manager.cancelAll();

            for (NotificationObject notification : notifications) {
                manager.cancel(notification.getId());
            }
        } catch (Exception e) {
            // Any failure, such as a null service or a null entry, is printed and swallowed, and
            // any ids after it stay uncancelled.
            e.printStackTrace();
        }
    }
}

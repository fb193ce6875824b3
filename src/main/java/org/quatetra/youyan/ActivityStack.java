/*
 * Keeps a process-wide list of live activities in push order, so the last element is the top.
 * getInstance creates both the singleton and the list on its first call. The static
 * finishActivities reads the list directly, so getInstance must have run before it. remove both
 * drops and finishes an activity, finishAll walks from the top down, and push and remove log the
 * whole stack after each change.
 */
package org.quatetra.youyan;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.quatetra.youyan.util.Logger;

/**
 * 当前任务栈中 Activity 管理类
 */
public class ActivityStack {
    private static final String TAG = "ActivityStacker";

    /**
     * A store of Current Activity
     */
    private static List<Activity> activities;

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            // The list exists only once the first instance has been created; before that it is
            // null.
            activities = new ArrayList<>();
        }
        return instance;
    }

    /**
     * 压入堆栈
     *
     * @param activity
     */
    public void push(Activity activity) {
        activities.add(activity);
        logStack("添加Activity");
    }

    /**
     * 移除指定 Activity
     *
     * @param activity
     */
    public void remove(Activity activity) {
        if (activity != null) {
            this.activities.remove(activity);
            // finish() is called even when the activity was not in the list.
            activity.finish();
        }
        logStack("移除[" + (activity != null ? activity.getClass().getName() : null) + "]Activity");
    }

    /**
     * 移除栈中所有 Activity
     */
    public void finishAll() {
        // Walks backwards because remove shrinks the list; walking forwards would skip the element
        // after each one removed.
        for (int i = activities.size() - 1; i > -1; i--) {
            Activity activity = activities.get(i);
            Logger.verbose(TAG, "-------- finish activity ------>   " + activity.getClass().getName());
            remove(activity);
        }
    }

    /**
     * 直接退出客户端
     */
    public void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获取当前Activity(栈顶Activity)
     * 堆栈中最后一个压入的，也就是栈顶的Activity。这里也就是与用户正进行交互的Activity
     *
     * @return
     */
    public Activity getTopActivity() {
        logStack("获取当前Activity");
        // Returns null on an empty stack.
        return activities.size() > 0 ? activities.get(activities.size() - 1) : null;
    }

    /**
     * 确定顶部 Activity 是否已经在前端显示
     *
     * @return
     */
    public static boolean isTopInForeground() {
        ActivityStack activityStack = ActivityStack.getInstance();
        Activity currentActivity = activityStack.getTopActivity();

        // Activities that do not extend BaseActivity, and an empty stack, both count as not in the
        // foreground.
        if (currentActivity instanceof BaseActivity) {
            BaseActivity activity = BaseActivity.class.cast(currentActivity);
            return activity.getState() == BaseActivity.STATE_FOREGROUND;
        }
        return false;
    }

    /**
     * 移除指定类名的Activity
     *
     * @param activityNames
     */
    public static void finishActivities(String... activityNames) {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                Activity activityItem = activities.get(i);
                if (!activityItem.isFinishing()) {
                    String itemName = activityItem.getClass().getName();
                    // Matches full class names. finish() is called here without removing the
                    // entry; for BaseActivity subclasses, onDestroy removes it later.
                    if (activityNames != null && Arrays.asList(activityNames).contains(itemName)) {
                        activityItem.finish();
                    }
                }
            }
        }
    }

    /**
     * 打印堆栈信息
     *
     * @param message
     */
    public void logStack(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(message + " 活动界面总数量:<" + activities.size() + ">");

        for (int i = 0; i < activities.size(); i++) {
            builder.append(i + ".[" + activities.get(i).getClass().getSimpleName() + "]  ");
        }
        Logger.verbose(TAG, builder.toString());
    }
}

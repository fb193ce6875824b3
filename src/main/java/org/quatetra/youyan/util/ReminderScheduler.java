/*
 * Sets one repeating RTC_WAKEUP alarm that fires daily at the chosen hour, sent as a broadcast to
 * AlarmReceiver.
 */
package org.quatetra.youyan.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.quatetra.youyan.receive.AlarmReceiver;

/**
 * 每日训练提醒: 每天在指定的整点把提醒广播发给 AlarmReceiver
 */
public class ReminderScheduler {

    public static final String ACTION_REMIND = "com.yanlikang.huyan365.RemindAction";

    /**
     * @param hourOfDay 0-23, 已过今天的该时刻时从明天开始
     */
    public static void schedule(Context context, int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // Minutes, seconds and milliseconds are zeroed so the alarm falls exactly on the hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Using <= pushes an exact match to tomorrow. For example, at 20:30 with hourOfDay 20, the
        // first alarm is tomorrow at 20:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_REMIND);
        // The same receiver, action and request code give a matching PendingIntent, so a new call
        // replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}

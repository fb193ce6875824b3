/*
 * Turns a reminder broadcast into a system notification. It acts only when the intent's action
 * equals the fixed remind action string. It then posts a notification with the launcher icon, a
 * ticker made from the app name plus a fixed suffix, and the default sound; tapping it opens
 * SplashActivity.
 */
package org.quatetra.youyan.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.quatetra.youyan.R;
import org.quatetra.youyan.launch.splash.SplashActivity;

public class AlarmReceiver
		extends BroadcastReceiver
{
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		Log.i("AlarmReceiver", "recevice");

		String action = intent.getAction();
		// Broadcasts with any other action are ignored and post nothing.
		if (action.equals("com.yanlikang.huyan365.RemindAction"))
		{
			Notification notification = new Notification();
			notification.icon = R.mipmap.ic_launcher;
			notification.tickerText = context.getString(R.string.app_name)
					+ "-训练提醒";
			notification.defaults = Notification.DEFAULT_SOUND;

			Intent notificationIntent = new Intent(context, SplashActivity.class);
			// Request code 0 and flags 0, so repeated alarms reuse one matching PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.contentIntent = pendingIntent;

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed notification id 0 means each new reminder replaces the previous one
			// instead of stacking.
			notificationManager.notify(0, notification);
		}
	}

}

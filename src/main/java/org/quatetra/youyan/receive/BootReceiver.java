/*
 * Reschedules the reminder by calling ReminderScheduler.schedule with 20 for every broadcast it
 * receives. It does not check the intent's action.
 */
package org.quatetra.youyan.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.quatetra.youyan.util.ReminderScheduler;

public class BootReceiver extends BroadcastReceiver{
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderScheduler.schedule(context, 20);
    }
}

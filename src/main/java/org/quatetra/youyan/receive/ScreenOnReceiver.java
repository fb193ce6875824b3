/*
 * Opens an eye-use record each time the user unlocks the device. It saves the record, then starts
 * ScreenOnService.
 */
package org.quatetra.youyan.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.bean.UserEyeRecord;
import org.quatetra.youyan.service.ScreenOnService;

//亮屏
public class ScreenOnReceiver extends BroadcastReceiver {
    public ScreenOnReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only ACTION_USER_PRESENT is handled, and other actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            Log.d("ScreenOnReceiver","screen on");

                // A single Calendar reading supplies both timestamps, so the start date and the
                // create date are always equal. The end date is left unset.
                Calendar calendar = Calendar.getInstance();

                        long userID = TrainHelper.getUserId(context);

                        UserEyeRecord userEyeRecord = new UserEyeRecord();

                        userEyeRecord.setUserID(userID);
                        userEyeRecord.setStartDate(TrainHelper.formatDateTime(calendar.getTime()));

                userEyeRecord.setCreateDate(TrainHelper.formatDateTime(calendar.getTime()));

                        // A failed save is only printed, so the service below still starts even
                        // when no record was stored.
                        try {
                            userEyeRecord.save();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                context.startService(new Intent(context, ScreenOnService.class));

        }
    }
}

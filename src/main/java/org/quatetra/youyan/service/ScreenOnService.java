package org.quatetra.youyan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.quatetra.youyan.util.Logger;

/**
 * Started by ScreenOnReceiver after each unlock, once the eye-use record is saved. It has no
 * further work and stops itself.
 */
public class ScreenOnService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("ScreenOnService", "started after unlock");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

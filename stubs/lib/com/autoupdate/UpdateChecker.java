// Stand-in for the auto-update library (called obfuscated as a.a.a_2, a builder ending in a();
// given the readable name com.autoupdate.UpdateChecker), written for this project.
// check() asks the version URL it is given (HTTP GET, on a background thread) and reads the JSON
// answer {"version_code": int, "version_name": "...", "download_url": "...", "description": "..."}.
// When version_code is above the running app's versionCode, a newer version is offered: with
// setShowNotification(true) a notification (the icon given, title 发现新版本) tells it, and tapping
// it opens download_url. Nothing is downloaded or installed by the stand-in itself, so the apk
// path is only kept. With setLogEnabled(true) the request and its answer are logged
// (tag "UpdateChecker").
package com.autoupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.autoupdate.util.AppVersion;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private static final String CHANNEL = "update";
    private static final int NOTIFICATION_ID = 0x0bd8;

    private final Context context;
    private int notificationIcon;
    private boolean showNotification;
    private String apkPath;
    private String checkUrl;
    private boolean logEnabled;

    public UpdateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public UpdateChecker setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
        return this;
    }

    public UpdateChecker setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateChecker setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateChecker setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
        return this;
    }

    public UpdateChecker setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public void check() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = new JSONObject(get(checkUrl));
                    log("answer: " + answer);
                    if (answer.optInt("version_code") > AppVersion.getVersionCode(context)) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                offer(answer);
                            }
                        });
                    }
                } catch (Exception e) {
                    log("check failed: " + e);
                }
            }
        }, TAG).start();
    }

    private String get(String url) throws Exception {
        log("asking " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void offer(JSONObject answer) {
        log("newer version " + answer.optString("version_name") + " offered; apk path " + apkPath);
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "更新", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(notificationIcon)
                .setContentTitle("发现新版本 " + answer.optString("version_name"))
                .setContentText(answer.optString("description"))
                .setAutoCancel(true);
        String downloadUrl = answer.optString("download_url");
        if (!downloadUrl.isEmpty()) {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}

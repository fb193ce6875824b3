// Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent), written for this project.
// forceUpdate asks the stand-in version check instead of Umeng's server (HTTP GET on a background
// thread; the address is the system property "umeng.update.url", by default the app's version
// check on port 3001), reads its JSON answer {"version_code", "version_name", "download_url",
// "description"} as com.autoupdate.UpdateChecker does, and hands the listener, on the main thread,
// 0 with the answer when version_code is above the running app's, 1 when it is not, 3 when the
// check fails. With the automatic popup on (the default), an update also shows the update dialog,
// whose button opens the download address. update() does nothing; nothing is downloaded.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.autoupdate.util.AppVersion;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public final class UmengUpdateAgent {
    private static boolean autoPopup = true;
    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }

    public static void forceUpdate(final Context context) {
        final int versionCode = AppVersion.getVersionCode(context);
        final String url = System.getProperty("umeng.update.url",
                "http://app.vision.example:3001/check/version/checkVersion?")
                + "package_name=" + context.getPackageName() + "&version_code=" + versionCode;
        final UmengUpdateListener answerTo = listener;
        final boolean popup = autoPopup;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 3;
                UpdateResponse response = null;
                try {
                    JSONObject answer = new JSONObject(get(url));
                    status = answer.optInt("version_code") > versionCode ? 0 : 1;
                    if (status == 0) {
                        response = new UpdateResponse();
                        response.version = answer.optString("version_name");
                        response.updateLog = answer.optString("description");
                        response.path = answer.optString("download_url");
                    }
                } catch (Exception e) {
                    // no answer: status 3 (timed out)
                }
                final int updateStatus = status;
                final UpdateResponse updateInfo = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answerTo != null) {
                            answerTo.onUpdateReturned(updateStatus, updateInfo);
                        }
                        if (popup && updateStatus == 0) {
                            showUpdateDialog(context, updateInfo);
                        }
                    }
                });
            }
        }, "UmengUpdateAgent").start();
    }

    private static String get(String url) throws Exception {
        Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        try {
            return in.hasNext() ? in.next() : "";
        } finally {
            in.close();
        }
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        UmengUpdateAgent.autoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        UmengUpdateAgent.listener = listener;
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse updateInfo) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + updateInfo.version)
                .setMessage(updateInfo.updateLog)
                .setPositiveButton("立即更新", updateInfo.path.isEmpty() ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.path)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}

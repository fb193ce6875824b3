/*
 * Checks connectivity through ConnectivityManager and opens the system wireless settings screen.
 * isNetworkAvailable accepts any connected network of any type, while isWifiConnected looks only
 * at the currently active one.
 */
package org.quatetra.youyan.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接辅助工具
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true on the first connected entry. A missing service, no entries, or no
            // connected entry all give false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo network : info) {
                    if (network.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether the active network is Wi-Fi.
     *
     * @return true if the active network is Wi-Fi
     */
    public static boolean isWifiConnected(Context context) {
        // getActiveNetworkInfo is null when no network is active, which gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
            if (connectivityManager.getActiveNetworkInfo() != null &&
                    connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)
                return true;
            else return false;
        else
            return false;
    }

    public static void openWirelessSettings(Activity context) {
        Intent settingsIntent = new Intent("/");
        // Targets the settings wireless screen by explicit component.
        // ComponentUtils.isComponentAvailable can confirm it exists, because a missing component
        // makes startActivityForResult throw ActivityNotFoundException. The constructor's "/"
        // action is replaced by ACTION_VIEW.
        settingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
        settingsIntent.setAction(Intent.ACTION_VIEW);
        context.startActivityForResult(settingsIntent, 0);
    }
}

/*
 * Formats the device's Wi-Fi IPv4 address as dotted text.
 */
package org.quatetra.youyan.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 本机网络地址
 */
public class NetUtils {

    /**
     * 本机在Wi-Fi网络中的IPv4地址, 如 192.168.1.5; 未连接时为 0.0.0.0
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}

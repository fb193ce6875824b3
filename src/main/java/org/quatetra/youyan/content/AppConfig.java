/*
 * Holds app-wide settings as public static fields that any class can read or overwrite. Nothing
 * here sets appContext, the directory paths, the device identifiers or the sharing keys, so they
 * stay null until other code assigns them. The size and count fields all start at 50, and
 * debugMode starts false.
 */
package org.quatetra.youyan.content;

import android.content.Context;

public class AppConfig {

    public static Context appContext;

    public static int itemWidth = 50;

    public static int itemHeight = 50;

    public static int pageSize = 50;

    public static int maxCount = 50;

    public static int minCount = 50;

    public static int thumbSize = 50;

    public static int cellSize = 50;

    public static String cacheDir;

    public static String logDir;

    public static String imageDir;

    public static String userAgent;

    public static String appDir;

    public static int versionCode;

    public static String crashDir;

    public static boolean debugMode = false;

    public static String macAddress;

    public static String imei;

    public static String wechatAppId;
    public static String wechatSecret;
    public static String qqAppId;
    public static String qqAppKey;
    public static String sinaAppKey;
    public static String sinaRedirectUrl;
    /**
     * SHARE_PACKAGE is the only final field here; every other field can be reassigned at runtime.
     */
    public static final String SHARE_PACKAGE = "com.umeng.share";

    public static String newsDir;

    public static String shareText;

    public static String bookDir;

    public static String shareTitle;

    public static String SUPPORT_PHONE = "01000000000";
}

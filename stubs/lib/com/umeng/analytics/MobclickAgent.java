// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), written for this project: the
// page-time reports of onResume/onPause do nothing (nothing is sent anywhere).
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

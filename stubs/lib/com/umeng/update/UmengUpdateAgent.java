// Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent), written for this project: every
// call does nothing (no update is looked for, so no listener is called).
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}

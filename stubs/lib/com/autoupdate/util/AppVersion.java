// Stand-in for the auto-update library's version helper (called obfuscated as a.a.d.d_2.a(ctx);
// given the readable name com.autoupdate.util.AppVersion), written for this project.
package com.autoupdate.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersion {
    private AppVersion() {
    }

    /** The versionCode of the running app, 0 when the package manager does not know it. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

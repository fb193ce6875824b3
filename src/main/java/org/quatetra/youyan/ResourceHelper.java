package org.quatetra.youyan;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads resources without a Context at hand; YouyanApplication sets the application context
 * through init before any screen starts.
 */
public class ResourceHelper {
    private static Context context;

    public static void init(Context context) {
        ResourceHelper.context = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int getInteger(int resId) {
        return context.getResources().getInteger(resId);
    }

    public static String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }
}

// Stand-in for the picker-view widget's screen helper (com.pickerview.util.ScreenInfo), written
// for this project: the size of the activity's display.
package com.pickerview.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
    private final DisplayMetrics metrics = new DisplayMetrics();

    public ScreenInfo(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}

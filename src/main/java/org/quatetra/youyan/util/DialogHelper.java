/*
 * Sets a dialog window's width to a fraction of the screen width; a null window is ignored.
 */
package org.quatetra.youyan.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框窗口的设置
 */
public class DialogHelper {

    /**
     * 把对话框宽度设为屏幕宽度的 ratio 倍
     */
    public static void setDialogWidth(Window window, float ratio) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // For example a screen 1080 pixels wide and a ratio of 0.8 give 864 pixels.
        params.width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * ratio);
        window.setAttributes(params);
    }
}

/*
 * Screen size in pixels, read once from the system display metrics when the class loads, and the
 * checking panel's slide distance taken from that width.
 */
package org.quatetra.youyan.content;

import android.content.res.Resources;

/**
 * 屏幕尺寸等界面常量 (像素)
 */
public abstract class ContentConstants {

    private ContentConstants() {
    }

    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * 检查面板左右滑出的距离: 一个屏幕宽度
     */
    public static final float TRANSLATE_DISTANCE = screenWidth;
}

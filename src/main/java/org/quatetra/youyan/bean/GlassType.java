/*
 * Pairs each lens type with a value and a drawable.
 */
package org.quatetra.youyan.bean;

import org.quatetra.youyan.R;

/**
 * 镜片类型: 正镜 0, 负镜 1 (切换时用 1 - value)
 */
public enum GlassType {
    Zheng(0, R.drawable.glass_zheng),
    /**
     * With only the values 0 and 1, 1 - value flips between the two types, e.g. 1 - 0 = 1.
     */
    Fu(1, R.drawable.glass_fu);

    private int value;
    private int drawable;

    GlassType(int value, int drawable) {
        this.value = value;
        this.drawable = drawable;
    }

    public int getValue() {
        return value;
    }

    public int getDrawable() {
        return drawable;
    }
}

/*
 * Lists the three eye cases, left, right and both. Each carries a display label, a numeric value,
 * a drawable resource id and a standard count; the single-eye cases use 50 and the both-eyes case
 * uses 40.
 */
package org.quatetra.youyan.enums;

import org.quatetra.youyan.R;

/**
 * 左右眼标准字数量
 */
public enum EnumEyeType {
    LEFT("左", 0, R.drawable.eye_left,50),
    RIGHT("右", 1, R.drawable.eye_right,50),
    DOUBLE("双", 2, R.drawable.eye_double,40);

    /**
     * The default of 1 is never seen, because the constructor overwrites it for every constant.
     */
    private int standardCount = 1;

    EnumEyeType(String name, int value, int resouseID, int count) {
        this.name = name;
        this.value = value;
        this.resouseID = resouseID;
        this.standardCount = count;

    }

    private int resouseID;
    private String name;
    private int value;

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    public int getStandardCount() {
        return this.standardCount;
    }

    public int getResouseID() {
        return this.resouseID;
    }

}

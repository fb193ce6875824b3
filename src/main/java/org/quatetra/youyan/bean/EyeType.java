/*
 * Gives each eye a label and a drawable for display.
 */
package org.quatetra.youyan.bean;

import org.quatetra.youyan.R;

/**
 * 训练的眼睛: 左眼, 右眼, 双眼. 顺序即 TrainRecord.eye_type 的值 (0, 1, 2)
 */
public enum EyeType {
    /**
     * Order matters: the ordinals 0, 1 and 2 are the stored eye_type values, so inserting or
     * reordering constants changes what stored records mean.
     */
    LEFT("左", R.drawable.eye_left),
    RIGHT("右", R.drawable.eye_right),
    DOUBLE("双", R.drawable.eye_double);

    private String name;
    private int imageResource;

    EyeType(String name, int imageResource) {
        this.name = name;
        this.imageResource = imageResource;
    }

    public String getName() {
        return name;
    }

    public int getImageResource() {
        return imageResource;
    }
}

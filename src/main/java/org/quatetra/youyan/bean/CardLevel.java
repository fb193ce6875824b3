/*
 * Immutable pair tying a card level to the text size used for it; both are set only in the
 * constructor.
 */
package org.quatetra.youyan.bean;

/**
 * 视力卡的一级: 级别和字号
 */
public class CardLevel {
    private int level;
    private float textSize;

    public CardLevel(int level, float textSize) {
        this.level = level;
        this.textSize = textSize;
    }

    public int getLevel() {
        return level;
    }

    public float getTextSize() {
        return textSize;
    }
}

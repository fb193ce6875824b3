/*
 * Holds three check values behind getters and setters, with no other logic.
 */
package org.quatetra.youyan.bean;

public class StrengthDetailReq {
    private int check_size;
    private float check_blur_value;
    private float check_break_value;

    /**
     * check_size is stored as an int but returned widened to float, so setting 3 gives back 3.0f.
     */
    public float getCheck_size() {
        return check_size;
    }

    public void setCheck_size(int check_size) {
        this.check_size = check_size;
    }

    public float getCheck_blur_value() {
        return check_blur_value;
    }

    public void setCheck_blur_value(float check_blur_value) {
        this.check_blur_value = check_blur_value;
    }

    public float getCheck_break_value() {
        return check_break_value;
    }

    public void setCheck_break_value(float check_break_value) {
        this.check_break_value = check_break_value;
    }
}

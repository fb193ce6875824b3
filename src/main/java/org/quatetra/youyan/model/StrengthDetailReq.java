/*
 * Request bean with three private float check values, each exposed through a plain getter and
 * setter. All three default to 0.0f.
 */
package org.quatetra.youyan.model;

public class StrengthDetailReq {

    /** check_size : 1.2
     * check_blur_value : 8
     * check_break_value : 10
     */

    private float check_size;
    private float check_blur_value;
    private float check_break_value;

    public float getCheck_size() {
        return check_size;
    }

    /**
     * No setter here checks its range or sign; any float, including NaN, is stored as given.
     */
    public void setCheck_size(float check_size) {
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

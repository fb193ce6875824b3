/*
 * Maps one row of check_vision_results through ActiveAndroid, with LocalID as the row id.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "check_vision_results", id = "LocalID")
public class VisionCheckResult extends Model {
    @Column(name = "check_id")
    public int check_id;

    @Column(name = "cate_id")
    public int cate_id;

    /**
     * Stored in a column named eye_left, while the right and both fields use columns named after
     * themselves.
     */
    @Column(name = "eye_left")
    public float left;

    @Column(name = "right")
    public float right;

    @Column(name = "both")
    public float both;
}

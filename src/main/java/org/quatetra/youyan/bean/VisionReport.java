/*
 * Maps one row of check_vision_reports through ActiveAndroid, pairing an int report_id with the
 * report text.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "check_vision_reports", id = "LocalID")
public class VisionReport extends Model {
    @Column(name = "report_id")
    public int report_id;

    @Column(name = "report")
    public String report;
}

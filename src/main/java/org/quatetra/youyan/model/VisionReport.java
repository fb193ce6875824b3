package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

//验光报告

@Table(id = "LocalID" , name = "check_vision_reports")
public class VisionReport extends Model {

    //自动生成LocalID
    //报告ID
    @Column(name = "report_id")
    public int report_id;

    //医学报告内容
    @Column(name = "report")
    public String report;
}

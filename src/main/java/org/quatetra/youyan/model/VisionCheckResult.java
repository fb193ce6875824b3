package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

//验光结果

@Table(id = "LocalID" , name = "check_vision_results")
public class VisionCheckResult extends Model
{
    //自动生成LocalID

    //体验ID
    @Column(name = "check_id")
    public int check_id;

    //体验项目ID
    @Column(name = "cate_id")
    public int cate_id;

    //左
    @Column(name = "left")
    public float left;

    //右
    @Column(name = "right")
    public float right;

    //双
    @Column(name = "both")
    public float both;

}

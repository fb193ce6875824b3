package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * id, uid and local_id are ordinary columns apart from the LocalID row key; start_date and
 * end_date are ints, not text.
 */
@Table(id = "LocalID" , name = "check_vision_overviews")
public class VisionOverview extends Model {
    //自动生成LocalID

    //体验ID
    @Column(name = "id")
    public int id;

    //用户ID
    @Column(name = "uid")
    public int uid;

    //本地体验ID
    @Column(name = "local_id")
    public int local_id;

    //年龄、周岁
    @Column(name = "age")
    public int age;

    //开始
    @Column(name = "start_date")
    public int start_date;

    //结束
    @Column(name = "end_date")
    public int end_date;
}

/*
 * Maps one row of check_vision_overviews through ActiveAndroid, keyed by the LocalID column.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "check_vision_overviews", id = "LocalID")
public class VisionOverview extends Model {
    /**
     * A separate int column named local_id, distinct from the LocalID row id that the table
     * annotation assigns.
     */
    @Column(name = "local_id")
    public int local_id;

    @Column(name = "id")
    public int id;

    @Column(name = "uid")
    public int uid;

    @Column(name = "start_date")
    public int start_date;

    @Column(name = "end_date")
    public int end_date;

    @Column(name = "age")
    public int age;
}

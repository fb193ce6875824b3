/*
 * ActiveAndroid row that counts passes for one glass_type and level_id within a TrainRecord,
 * linked through trainRecordID to that record's row id.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TrainRecordDetail", id = "LocalID")
public class TrainRecordDetail extends Model {
    @Column(name = "TrainRecordID")
    public long trainRecordID;//RECORD关联

    @Column(name = "GlassType")
    public int glass_type = 0;//左右一块

    @Column(name = "LevelID")
    public int level_id = 0;//直接给的id

    @Column(name = "PassCount")
    public int pass_count = 0;
}

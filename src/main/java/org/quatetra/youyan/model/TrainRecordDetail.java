/*
 * Persists, through ActiveAndroid, one per-level pass count for a training record. Rows link to
 * their parent through trainRecordID, and every numeric column defaults to 0.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "LocalID" , name = "TrainRecordDetail")
public class TrainRecordDetail extends Model
{
    @Column(name = "TrainRecordID")
    public long trainRecordID;

    //设备类型  0：VR, 1：水晶盒
    @Column(name = "GlassType")
    public int glass_type=0;
    @Column(name = "LevelID")
    public int level_id=0;
    @Column(name = "PassCount")
    public int pass_count=0;

}

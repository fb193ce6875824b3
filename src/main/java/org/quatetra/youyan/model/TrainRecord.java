/*
 * Persisted training session in table TrainRecord, keyed by _id, plus an in-memory list of
 * TrainRecordDetail rows linked through their trainRecordID. initDetails loads that list from the
 * database. detailCountAdd increments or creates the detail for a glass type and level and saves
 * it at once. saveDetails re-saves every listed detail in one transaction. Details take this
 * record's row id, so the record needs a row id from save() before any of these give a usable
 * link.
 */
package org.quatetra.youyan.model;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练记录
 */
@Table(name = "TrainRecord", id = "_id")
public class TrainRecord extends Model
{
    /**
     * id is a separate ID column; the row key is _id, which resetLocalID copies into local_id.
     */
    @Column(name = "ID")
    public long id ;

    @Column(name = "userID")
    public long user_id;

    @Column(name = "EyeType")
    public int eye_type;

    @Column(name = "StartDate")
    public String start_date;

    @Column(name = "EndDate")
    public String end_date;

    @Column(name = "TrainingDuration")
    public int training_duration;

    /**
     * Defaults apply only to new objects: score 100 and distance 40.
     */
    @Column(name = "Score")
    public int score = 100;

    @Column(name = "TrainingDistance")
    public double training_distance = 40;

    @Column(name = "CreateDate")
    public String created_at;

    public List<TrainRecordDetail> app_reveral_training_details = new ArrayList<>() ;

    @Column(name = "LocalID")
    public long local_id;

    @Column(name = "IsNotFinish")
    public int is_not_finish = 0;

    /**
     * Call after save(): getId() returns a Long that is unboxed here, and it is null before the
     * first save.
     */
    public void resetLocalID()
    {
        local_id = this.getId();
    }

    public void initDetails()
    {
        // Replaces the in-memory list with every detail whose TrainRecordID equals this row id,
        // dropping any entries not yet saved.
        app_reveral_training_details = new Select().from(TrainRecordDetail.class).where("TrainRecordID=?", this.getId()).execute();
    }

    public boolean saveDetails()
    {
        // Wraps all saves in one transaction so they commit together; if a save throws,
        // endTransaction runs without the success mark and the batch is rolled back. Returns true
        // whenever no exception escapes.
        ActiveAndroid.beginTransaction();
        try
        {
            for (TrainRecordDetail d : app_reveral_training_details)
            {
                d.trainRecordID = this.getId();
                d.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally
        {
            ActiveAndroid.endTransaction();
        }
        return true;
    }

    /**
     * Adds 1 to training_duration and writes the whole row on every call.
     */
    public void timeSecondAdd()
    {
        this.training_duration ++;
        this.save();
    }

    public void detailCountAdd(int glass_type, int level_id)
    {
        // Linear search for a detail with the same glass_type and level_id; after the loop, i
        // equals the list size only when nothing matched. Example: with a list holding (1, 2), a
        // call with (1, 2) stops at i = 0 and bumps that detail, while (1, 3) ends at i = 1 = size
        // and creates a new detail.
        int i = 0;
        TrainRecordDetail d = null;
        for (; i < app_reveral_training_details.size(); i ++)
        {
            d = app_reveral_training_details.get(i);
            if (d.glass_type != glass_type || d.level_id != level_id)
                continue;
            break;
        }
        if (i == app_reveral_training_details.size())
        {
            d = new TrainRecordDetail();
            d.trainRecordID = this.getId();
            d.glass_type = glass_type;
            d.level_id = level_id;
        }
        d.pass_count ++;
        d.save();
        // The list is unchanged since the loop, so this check still means no match; the new detail
        // is appended only after it has been saved.
        if (i == app_reveral_training_details.size())
            app_reveral_training_details.add(d);
    }

    @Override
    public String toString() {
        // Includes the details list, which prints each detail through its own toString.
        return "TrainRecord{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", eye_type=" + eye_type +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", training_duration=" + training_duration +
                ", score=" + score +
                ", training_distance=" + training_distance +
                ", create_date='" + created_at + '\'' +
                ", local_id=" + local_id +
                ", is_not_finish=" + is_not_finish +
                ", app_reveral_training_details=" + app_reveral_training_details +
                '}';
    }

    //暂未使用
    private int tool_level,pregnant;
}

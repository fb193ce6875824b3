/*
 * ActiveAndroid model for one training session that holds its duration, score, distance and level,
 * plus an in-memory list of pass counts per glass type and level that are stored as
 * TrainRecordDetail rows. The details link to the record through getId(), unboxed into a long, so
 * the record needs a row id before saveDetails or detailCountAdd run. initDetails reloads that
 * list from the database and replaces what was in memory. timeSecondAdd and detailCountAdd both
 * write to the database on every call.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The row-id column is _id; the ID column, the field id, holds a separate value.
 */
@Table(name = "TrainRecord", id = "_id")
public class TrainRecord extends Model {

    public TrainRecord(){
    }

    @Column(name = "ID")
    public long id;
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
     * Score starts at 100 and distance at 40 unless something sets them.
     */
    @Column(name = "Score")
    public int score = 100;
    @Column(name = "TrainingDistance")
    public double training_distance = 40;
    @Column(name = "CreateDate")
    public String created_at;
    /**
     * resetLocalID copies the row id into this field, so it should only be called once the row has
     * an id.
     */
    @Column(name = "LocalID")
    public long local_id;
    @Column(name = "IsNotFinish")
    public int is_not_finish = 0;
    @Column(name = "schedule_time")
    public int schedule_time;
    @Column(name = "pregnant")
    public int pregnant;
    @Column(name = "tool_level")
    public int tool_level;

    public void resetLocalID() {
        local_id = getId();//重置=_id
    }

    public void initDetails() {
        // Replaces the list with all detail rows whose TrainRecordID equals this record's row id,
        // which drops any unsaved entries that were in memory.
        this.app_reveral_training_details = new Select().from(TrainRecordDetail.class).where("TrainRecordID=?", getId()).execute();
    }

    //reveral ->training
    public List<TrainRecordDetail> app_reveral_training_details = new ArrayList<TrainRecordDetail>();


    public boolean saveDetails() {
        // One transaction covers every detail save; endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so an exception rolls back all the saves made in
        // the loop.
        ActiveAndroid.beginTransaction();
        try {
            for (TrainRecordDetail detail : app_reveral_training_details) {
                detail.trainRecordID = getId();
                detail.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }


        // Always returns true, because a failure surfaces as an exception instead.
        return true;
    }

    public void timeSecondAdd() {
        // Adds one to training_duration and saves at once, so each call costs a database write.
        ++training_duration;
        save();
    }

    /**
     * Searches linearly for the detail with this glass_type and level_id; if none matches, i ends
     * equal to the size and a new detail is made, and then pass_count is incremented and saved.
     * For example, with two details and no match, i is 2 and a new detail with pass_count 1 is
     * saved and appended.
     */
    public void detailCountAdd(int glass_type, int level_id) {

        int i = 0;
        TrainRecordDetail detail = null;
        for (i = 0; i < app_reveral_training_details.size(); i++) {
            detail = app_reveral_training_details.get(i);
            if (detail.glass_type == glass_type && detail.level_id == level_id) {
                break;
            }
        }
        if (i == app_reveral_training_details.size()) {
            detail = new TrainRecordDetail();
            detail.trainRecordID = getId();
            detail.glass_type = glass_type;
            detail.level_id = level_id;
        }
        ++detail.pass_count;
        detail.save();
        // Only a newly created detail is appended, and only after its save, so repeated calls for
        // the same pair keep updating one entry.
        if (i == app_reveral_training_details.size())
            app_reveral_training_details.add(detail);
    }

    @Override
    public String toString() {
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
}

/*
 * Declares storage for TrainRecord: saving, listing a user's records in full or per day, listing
 * unsynced ones, and loading one by local ID.
 */
package org.quatetra.youyan.dao;

import java.util.List;

import org.quatetra.youyan.bean.TrainRecord;

public interface TrainRecordDao {

    long saveTrainRecord(TrainRecord bean);

    List<TrainRecord> getTrainRecords(long userId);

    List<TrainRecord> getDailyTrainRecords(long userId);

    List<TrainRecord> getUnsyncedTrainRecords(long userId);

    TrainRecord getTrainRecord(long localID);
}

/*
 * Reads TrainRecord rows for one user through ActiveAndroid and shapes them for display and
 * upload. getDailyTrainRecords merges records from the same day into one entry, summing durations
 * and attaching a positive schedule_time found for that day. getUnsyncedTrainRecords selects
 * finished records with a positive duration and ID 0. It stamps them with the tool level and
 * pregnant flag from the user's BindInfo, and drops those that have no details. getTrainRecord
 * loads a single record by its local row ID.
 */
package org.quatetra.youyan.dao.impl;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.dao.TrainRecordDao;
import org.quatetra.youyan.util.DateUtil;

public class TrainRecordDaoImpl implements TrainRecordDao {

	private static final String TAG = TrainRecordDaoImpl.class.getSimpleName();

    @Override
    public List<TrainRecord> getTrainRecords(long uid) {
        // Returns every row whose userID equals uid.
        List<TrainRecord> data = new Select()
                .from(TrainRecord.class)
                .where("userID=?", uid)
                .execute();
        return data;
    }

    //获得每日训练记录
    @Override
    public List<TrainRecord> getDailyTrainRecords(long uid) {
        List<TrainRecord> trains = new ArrayList<TrainRecord>();
        List<TrainRecord> data = new Select()
                .from(TrainRecord.class)
                .where("userID=?",uid)
                .orderBy("StartDate desc")
                .execute();
        // Rows are ordered newest first by StartDate, so each day's records sit next to each
        // other. The last entry in trains is always the day being merged. The merge writes into
        // the loaded objects themselves, so each day's first record ends up holding that day's
        // totals.
        if(data != null && data.size() > 0) {
            trains.add(data.get(0));
            for (int i = 1; i < data.size(); i++) {
                TrainRecord t = trains.get(trains.size() - 1);
                Date date1 = DateUtil.parseDate(t.start_date, DateUtil.START_DATE_PATTERN);
                TrainRecord t2 = data.get(i);
                Date date2 = DateUtil.parseDate(t2.start_date, DateUtil.START_DATE_PATTERN);
                // On the same day, the current row's duration is added to the day's entry. For
                // example, 20 and 15 give 35.
                if (DateUtil.isSameDay(date1, date2)) {
                    int sum = t.training_duration;
                    t.training_duration = sum + t2.training_duration;
                    //可优化为sql语句
                    if (t == data.get(0) && data.get(0).schedule_time == 0) {
                        List<TrainRecord> tlist2 = new Select()
                                .from(TrainRecord.class)
                                .where("CreateDate LIKE ?", data.get(0).created_at.substring(0, 10) + "%")
                                .and("userID=?", uid)
                                .orderBy("schedule_time desc")
                                .and("schedule_time>0")
                                .limit(1)
                                .execute();
                        if (tlist2 != null && tlist2.size() > 0) {
                            if (tlist2.get(0).schedule_time > 0)
                                t.schedule_time = tlist2.get(0).schedule_time;
                        }
                    }
                } else {
                    // A different day starts a new entry with t2. t2 takes the largest positive
                    // schedule_time among this user's rows whose CreateDate begins with the same
                    // first 10 characters of created_at. If there is none, its own value stays.
                    String dateStart = t2.created_at.substring(0, 10);
                    List<TrainRecord> tlist2 = new Select()
                            .from(TrainRecord.class)
                            .where("CreateDate LIKE ?", dateStart + "%")
                            .and("userID=?", uid)
                            .orderBy("schedule_time desc")
                            .and("schedule_time>0")
                            .limit(1)
                            .execute();
                    if (tlist2 != null && tlist2.size() > 0) {
                        if (tlist2.get(0).schedule_time > 0)
                            t2.schedule_time = tlist2.get(0).schedule_time;
                    }
                    trains.add(t2);
                }
            }
        }
        return trains;
    }

	@Override
	public List<TrainRecord> getUnsyncedTrainRecords(long userID) {
		// These defaults of 0 stay when the user has no BindInfo row or its fields are empty.
		int toolLevel = 0;
		int pregnant = 0;
		BindInfo bi = new Select().from(BindInfo.class).where("ID=?", userID)
				.executeSingle();
		if (bi != null) {
			if (!TextUtils.isEmpty(bi.tool_level)) {
				// tool_level must be numeric text, otherwise Integer.parseInt throws
				// NumberFormatException.
				toolLevel = Integer.parseInt(bi.tool_level);
			}
			// pregnant becomes 1 only for the text "1". The text "0", empty text or any other
			// value leaves it at 0.
			if (!TextUtils.isEmpty(bi.pregnant) && bi.pregnant.equals("0")) {
				pregnant = 0;
			} else {
				if (!TextUtils.isEmpty(bi.pregnant) && bi.pregnant.equals("1"))
					pregnant = 1;
			}
		}
		// Unsynced here means ID 0, a positive TrainingDuration and a non-null EndDate.
		List<TrainRecord> tlist = new Select()
				.from(TrainRecord.class)
				.where("userID=?", userID)
				.and("TrainingDuration>0")
				.and("ID=0")
				.and("EndDate is not null")
				.execute();
		if (tlist != null && tlist.size() > 0) {
			for (TrainRecord trainRecord : tlist) {
				// Both calls run on every row before the filter below reads
				// app_reveral_training_details.
				trainRecord.resetLocalID();
                trainRecord.initDetails();
			}
			Iterator<TrainRecord> iterator = tlist.iterator();
			while (iterator.hasNext()) {
				TrainRecord input = iterator.next();
				input.tool_level = toolLevel;
				input.pregnant = pregnant;
				// Rows whose details are null or empty are removed through the iterator, which
				// avoids a ConcurrentModificationException. The returned list may end up empty.
				if (input.app_reveral_training_details == null
						|| input.app_reveral_training_details.size() == 0) {
					iterator.remove();
				}
			}
		}
		return tlist;
	}

    @Override
	public long saveTrainRecord(TrainRecord bean) {
		return 0;
	}

    @Override
	public TrainRecord getTrainRecord(long localID) {
        // Loads by local row ID and copies that ID into local_id. Returns null when no such row
        // exists.
        TrainRecord data = TrainRecord.load(TrainRecord.class, localID);
		if (data != null)
			data.local_id = localID;
		return data;
	}
}

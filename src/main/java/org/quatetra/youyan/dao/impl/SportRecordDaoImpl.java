/*
 * Builds a per-day training summary for the current user from the TrainRecord table, then fills in
 * days without training so the list runs without gaps from the first training day through today. A
 * raw SQL query groups records by the calendar day of CreateDate. Each row is read into a
 * SportRecord, and a second pass inserts blank SportRecord entries for the missing days.
 */
package org.quatetra.youyan.dao.impl;

import android.database.Cursor;

import com.activeandroid.Cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quatetra.youyan.bean.SportRecord;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.SportRecordDao;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.TrainHelper;

public class SportRecordDaoImpl implements SportRecordDao {

    @Override
    public List<SportRecord> getSportRecords() {
        List<SportRecord> records = new ArrayList<SportRecord>();
        // For each day, this counts records and sums TrainingDuration separately for EyeType 0, 1
        // and 2, which map to the left, right and double fields. It also takes the lowest Score
        // per type. A type that has no record on that day yields 100, because every other row
        // contributes 100 to the min. allcount is the total number of records that day.
        String sql = "select date(CreateDate) as EDay,sum(case when EyeType=0 then 1 else 0 end) as leftcount,sum(case when EyeType=1 then 1 else 0 end) as rightcount,sum(case when EyeType=2 then 1 else 0 end) as doublecount,sum(case when EyeType=0 then TrainingDuration else 0 end) as leftDuration,sum(case when EyeType=1 then TrainingDuration else 0 end) as rightDuration,sum(case when EyeType=2 then TrainingDuration else 0 end) as doubleDuration,min(case when EyeType=0 then Score else 100 end) as leftScore,min(case when EyeType=1 then Score else 100 end) as rightScore,min(case when EyeType=2 then Score else 100 end) as doubleScore,count(*) as allcount from TrainRecord where userID="
                + UserSession.userId
                + " and CreateDate is not null group by EDay";
        try {
            // Any exception while querying or reading is printed and swallowed. The rows read so
            // far are kept, and gap filling still runs on them.
            Cursor cursor = Cache.openDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SportRecord record = new SportRecord();
                record.showDate = cursor.getString(cursor
                        .getColumnIndex("EDay"));
                record.leftcount = cursor.getInt(cursor
                        .getColumnIndex("leftcount"));
                record.rightcount = cursor.getInt(cursor
                        .getColumnIndex("rightcount"));
                record.doublecount = cursor.getInt(cursor
                        .getColumnIndex("doublecount"));
                record.leftDuration = cursor.getInt(cursor
                        .getColumnIndex("leftDuration"));
                record.rightDuration = cursor.getInt(cursor
                        .getColumnIndex("rightDuration"));
                record.doubleDuration = cursor.getInt(cursor
                        .getColumnIndex("doubleDuration"));
                record.allcount = cursor
                        .getInt(cursor.getColumnIndex("allcount"));

                record.leftScore = cursor.getInt(cursor
                        .getColumnIndex("leftScore"));
                record.rightScore = cursor.getInt(cursor
                        .getColumnIndex("rightScore"));
                record.doubleScore = cursor.getInt(cursor
                        .getColumnIndex("doubleScore"));
                records.add(record);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 补齐从第一条记录到今天之间没有训练的日期
        if (records.size() > 0 && records.get(0).showDate != null) {
            Calendar c = Calendar.getInstance();
            // The first row is taken as the earliest day. The merge below relies on the rows
            // arriving in ascending date order.
            Date d = DateUtil.parseDate(records.get(0).showDate, DateUtil.DATE_PATTERN);
            c.setTime(d);
            Calendar dt = Calendar.getInstance();
            // Tomorrow is formatted and parsed back as yyyy-MM-dd, which drops the time of day and
            // leaves tomorrow's midnight as the exclusive end. That way today is always included.
            dt.add(Calendar.DATE, 1);
            String birthday = TrainHelper.formatDateWithPattern(dt.getTime(),
                    "yyyy-MM-dd");
            Date dd = TrainHelper.parseDateWithPattern(birthday, "yyyy-MM-dd");
            int index = 0;
            // d walks one day at a time, and index points at the list slot for d. Example: rows
            // for day 1 and day 3, with today as day 4. Day 1 matches slot 0. Day 2 is earlier
            // than slot 1's day 3, so a blank is inserted there. Day 3 then matches slot 2. Day 4
            // is past the end, so a blank is appended. The result covers days 1 to 4.
            while (d.getTime() < dd.getTime()) {
                if (index >= records.size()) {
                    records.add(new SportRecord(DateUtil.formatDate(d, DateUtil.DATE_PATTERN)));
                } else {
                    Date date = DateUtil.parseDate(records.get(index).showDate, DateUtil.DATE_PATTERN);
                    // If d is earlier than the row at index, a blank day is inserted in front of
                    // it, and that row shifts one slot right. If they are equal, the existing row
                    // stays.
                    if (d.getTime() < date.getTime()) {
                        records.add(index, new SportRecord(DateUtil.formatDate(d, DateUtil.DATE_PATTERN)));
                    }
                }
                // Calendar c holds the current day, and d is reread from it after each one-day
                // step.
                c.add(Calendar.DATE, 1);
                d = c.getTime();
                index++;
            }
        }

        return records;
    }

}

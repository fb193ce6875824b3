package org.quatetra.youyan.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.activeandroid.query.Select;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.quatetra.youyan.bean.FinishType;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.prefs.SettingsStore;

/**
 * 训练相关的共用方法: 日期文本, 训练内容类型, 今天的训练记录
 */
public class TrainHelper {

    private static final String KEY_CONTENT_TYPE = "train_content_type";
    private static final String KEY_FIRST_IN = "first_in";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 如 2016-03-09 14:05:30
     */
    public static String formatDateTime(Date date) {
        return DateUtil.formatDate(date, DateUtil.START_DATE_PATTERN);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        return DateUtil.formatDate(date, pattern);
    }

    public static Date parseDateWithPattern(String text, String pattern) {
        return DateUtil.parseDate(text, pattern);
    }

    /**
     * 新闻日期(秒)显示为 2016-03-09
     */
    public static String formatNewsDate(long seconds) {
        return DateUtil.formatDate(new Date(seconds * 1000L), DateUtil.DATE_PATTERN);
    }

    /**
     * 训练时长(秒)的文本, 如 1时2分5秒
     *
     * @param withMinutes 1 时显示分钟
     * @param withSeconds 1 时显示秒
     */
    public static String formatElapsed(int seconds, int withMinutes, int withSeconds) {
        StringBuilder sb = new StringBuilder();
        int hours = seconds / 3600;
        if (hours > 0) {
            sb.append(hours).append("时");
        }
        if (withMinutes == 1) {
            sb.append(seconds % 3600 / 60).append("分");
        }
        if (withSeconds == 1) {
            sb.append(seconds % 60).append("秒");
        }
        return sb.toString();
    }

    public static long getUserId(Context context) {
        return UserSession.userId;
    }

    /**
     * 当前训练内容类型, 未保存过时为字母表
     */
    public static TrainContentType getContentType(Context context) {
        String name = (String) new SettingsStore(context).get(KEY_CONTENT_TYPE, TrainContentType.ABC.name());
        return TrainContentType.valueOf(name);
    }

    public static void saveContentType(Context context, TrainContentType type) {
        new SettingsStore(context).put(KEY_CONTENT_TYPE, type.name());
    }

    public static void saveFirstIn(Context context, int value) {
        new SettingsStore(context).put(KEY_FIRST_IN, value);
    }

    /**
     * 这本云图书是否已被当前用户下载保存
     */
    public static boolean isFirstInSaved(Context context, long cloudBookId) {
        return new Select().from(TrainContent.class)
                .where("cloud_book_id=?", cloudBookId)
                .and("DownloadUserID=?", UserSession.userId)
                .exists();
    }

    /**
     * 当前用户今天最近的一条训练记录, 没有时为null
     */
    public static TrainRecord getTodayRecord(Context context) {
        String today = DateUtil.formatDate(new Date(), DateUtil.DATE_PATTERN);
        return new Select().from(TrainRecord.class)
                .where("userID=?", UserSession.userId)
                .and("StartDate LIKE ?", today + "%")
                .orderBy("StartDate desc, _id desc")
                .executeSingle();
    }

    /**
     * 今天未完成的记录接着用; 否则新建一条: 今天已有完成的记录时换下一只眼睛, 没有时从左眼开始.
     * 新建的记录不在这里保存, 开始训练或计时时才写入, 所以没有训练过的记录不计入统计
     */
    public static TrainRecord getOrCreateTodayRecord(Context context) {
        TrainRecord today = getTodayRecord(context);
        if (today != null && today.is_not_finish == FinishType.Unfinish.getValue()) {
            return today;
        }
        TrainRecord record = new TrainRecord();
        record.user_id = UserSession.userId;
        record.eye_type = today == null ? 0 : (today.eye_type + 1) % 3;
        String now = formatDateTime(Calendar.getInstance().getTime());
        record.start_date = now;
        record.created_at = now;
        record.is_not_finish = FinishType.Unfinish.getValue();
        return record;
    }

    /**
     * count 个随机大写字母
     */
    public static String randomLetters(int count) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /**
     * 把列表高度设为全部条目的高度之和, 使其在ScrollView中完整显示
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}

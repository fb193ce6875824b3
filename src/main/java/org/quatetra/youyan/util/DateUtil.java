/*
 * Formats and parses dates with SimpleDateFormat, compares calendar days and computes ages in
 * whole years, all in the default time zone and locale. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between threads.
 */
package org.quatetra.youyan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期的格式化, 解析与比较
 */
public class DateUtil {

    /**
     * 日期, 如 2016-03-09: 生日, 计划日期, 消息日期, 以及SQLite date()给出的日期
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 生日的另一种写法, 如 2016/03/09
     */
    public static final String ALT_DATE_PATTERN = "yyyy/MM/dd";

    /**
     * 训练记录的开始时间, 与TrainHelper.formatDateTime一致
     */
    public static final String START_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 计划窗口显示的日期, 如 3月9日
     */
    public static final String DISPLAY_PATTERN = "M月d日";

    /**
     * 动态的发布时间
     */
    public static final String DYNAMIC_DATE_PATTERN = "yyyy-MM-dd HH:mm";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 解析失败时返回null
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so 2016-02-30 parses as 2016-03-01 and does
            // not fail; null comes back only when the text cannot be read at all.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Delegates to formatDate without any change, as parseDateWithPattern does to parseDate.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static Date parseDateWithPattern(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /**
     * 两个时间是否在同一天; 任一为null时为false
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Day of year alone would match the same date in different years, so the year is compared
        // too.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 由出生时间(毫秒)算出的周岁
     */
    public static int getAge(long birthMillis) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        // For a birthday of 2000-03-09, on 2016-03-08 the difference 16 drops to 15 because the
        // birthday has not come yet; on 2016-03-09 it stays 16.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is returned as 0.
        return age < 0 ? 0 : age;
    }
}

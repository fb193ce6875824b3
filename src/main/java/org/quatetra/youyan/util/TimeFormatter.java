package org.quatetra.youyan.util;

import java.util.Date;

/**
 * 时长与日期的显示文本
 */
public class TimeFormatter {

    /**
     * 如 2016-03-09
     */
    public static String formatDate(Date date) {
        return DateUtil.formatDate(date, DateUtil.DATE_PATTERN);
    }

    /**
     * 秒数显示为 X小时Y分钟, Y分钟, 不足一分钟时为 Z秒
     */
    public static String formatDuration(long seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return (minutes / 60) + "小时" + (minutes % 60) + "分钟";
    }
}

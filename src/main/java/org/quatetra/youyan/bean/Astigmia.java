/*
 * Turns a chosen line into a line number from 1 to 12, either from a list position or from spoken
 * text, with 0 meaning no usable answer.
 */
package org.quatetra.youyan.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 散光检查: 把用户选的第几条线转成散光值 (1 到 12 条)
 */
public class Astigmia {
    public static final int COUNT = 12;
    /**
     * Ordered from 十二 down to 一 so longer names match before their parts, e.g. 十二 wins over 十 and
     * 二. Index i maps to COUNT - i.
     */
    private static final String[] NUMBERS = {"十二", "十一", "十", "九", "八", "七", "六", "五", "四", "三", "二", "一"};
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * 选项列表的位置 (从 0 开始) 转成条数, 例如 0 为第 1 条
     */
    public int getAst(int position) {
        return position + 1;
    }

    /**
     * 从语音识别文字中取出条数, 例如 "第三条" 为 3, "12" 为 12; 没有 1 到 12 的条数时返回 0
     */
    public int getAst(String transcription) {
        if (transcription == null) {
            return 0;
        }
        Matcher matcher = DIGITS.matcher(transcription);
        if (matcher.find()) {
            // Only the first run of digits decides; three or more digits, such as "123", give 0.
            if (matcher.group().length() > 2) {
                return 0;
            }
            int value = Integer.parseInt(matcher.group());
            return (value >= 1 && value <= COUNT) ? value : 0;
        }
        for (int i = 0; i < NUMBERS.length; i++) {
            if (transcription.contains(NUMBERS[i])) {
                return COUNT - i;
            }
        }
        return 0;
    }
}

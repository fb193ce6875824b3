/*
 * Converts Chinese characters to toneless pinyin with no separator, so "你好" becomes "nihao"; the
 * final true keeps characters that have no pinyin. If pinyin4j rejects the output format, the
 * input is returned unchanged.
 */
package org.quatetra.youyan.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    public static String toPinyin(String hanzi) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.restoreDefault();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            return PinyinHelper.toHanYuPinyinString(hanzi, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return hanzi;
        }
    }
}

/*
 * Checks that PinyinUtils.toPinyin gives toneless syllables with no separators. Whole results are
 * compared for 继续 and 一样. For the other answers only the substrings a keyword match tests are
 * checked: 小一点 lacks "da", and of the 左 and 右 answers only the 右 one contains "yo" while it lacks
 * "zuo".
 */
package org.quatetra.youyan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PinyinUtilsTest {

    /** The vision check matches spoken answers by their toneless pinyin against its keywords. */
    @Test
    public void answersGiveTheKeywordsTheCheckListensFor() {
        assertEquals("jixu", PinyinUtils.toPinyin("继续"));
        assertTrue(PinyinUtils.toPinyin("大一点").contains("da"));
        assertFalse(PinyinUtils.toPinyin("小一点").contains("da"));
        assertEquals("yiyang", PinyinUtils.toPinyin("一样"));
        assertTrue(PinyinUtils.toPinyin("不一样").startsWith("buyiyang"));
        assertTrue(PinyinUtils.toPinyin("都清楚").contains("douqingchu"));
        assertTrue(PinyinUtils.toPinyin("都不清楚").contains("doubuqingchu"));
        // Only the prefix "yo" of 右's syllable is tested. The last line checks that the 左 answer
        // lacks it.
        assertTrue(PinyinUtils.toPinyin("右边清楚").contains("yo"));
        assertFalse(PinyinUtils.toPinyin("右边清楚").contains("zuo"));
        assertFalse(PinyinUtils.toPinyin("左边清楚").contains("yo"));
    }
}

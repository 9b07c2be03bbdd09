/*
 * Checks WordUtil.isChinese: a string counts only when every character is a CJK ideograph. A
 * digit, a Latin letter or a full-width comma makes it fail, and so does null.
 */
package cn.rongcloud.combine_bitmap.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WordUtilTest {

    @Test
    public void onlyCjkIdeographsCountAsChinese() {
        assertTrue(WordUtil.isChinese("张三"));
        assertTrue(WordUtil.isChinese('一'));
        assertTrue(WordUtil.isChinese('龥'));
        assertFalse(WordUtil.isChinese("张3"));
        assertFalse(WordUtil.isChinese("Tom"));
        assertFalse(WordUtil.isChinese("你好，"));
        assertFalse(WordUtil.isChinese((String) null));
    }
}

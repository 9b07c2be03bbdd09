/*
 * Tests whether a character, or every character of a string, lies in the CJK Unified Ideographs
 * range U+4E00 to U+9FA5.
 */
package cn.rongcloud.combine_bitmap.util;

public class WordUtil {

    /**
     * 判断字符串是否中文组成
     */

    public static boolean isChinese(String strName) {
        if (null == strName) {
            return false;
        }
        char[] ch = strName.toCharArray();
        for (char c : ch) {
            if (!isChinese(c))
                return false;
        }
        // An empty string has no character to fail the test, so it returns true.
        return true;
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;// 根据 Unicode 编码范围判断
    }

}

/*
 * Checks keyword strings against precompiled patterns. Null or empty text fails every check.
 */
package cn.rongcloud.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks of search keywords.
 */
public class ReUtil {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ENGLISH_ETC = Pattern.compile("[A-Za-z0-9_@.\\-]");

    /**
     * find succeeds on one character in U+4E00 to U+9FA5 anywhere in the text, for example "abc中"
     * is true.
     */
    public static boolean isContainChinese(String text) {
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).find();
    }

    /**
     * Only ASCII digits count, so signs, spaces and decimal points fail.
     */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && NUMBER.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    /**
     * Whether the text has Latin letters, digits or the signs used in accounts.
     */
    public static boolean isContainEnglishEtc(String text) {
        // One matching character is enough, for example "中a" is true.
        return !TextUtils.isEmpty(text) && ENGLISH_ETC.matcher(text).find();
    }
}

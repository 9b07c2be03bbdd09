package cn.rongcloud.common.util;

import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class PatternUtil {
    /**
     * The whole string must match, and + needs at least one character, so an empty name fails.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-· ]+$");

    /**
     * A name may hold Chinese characters, letters, digits, spaces and _ - ·.
     */
    public static boolean stringFilterName(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}

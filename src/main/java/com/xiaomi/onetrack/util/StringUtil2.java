package com.xiaomi.onetrack.util;

public class StringUtil2 {
    public static boolean isValid(String a0) { return false; }
    public static boolean needsHash(String a0) { return false; }
    public static boolean isNotEmpty(String a0) { return false; }
}

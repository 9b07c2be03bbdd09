package com.xiaomi.onetrack.util;

public class HashUtil {
    public static Object hash(Object a0) { return null; }
}

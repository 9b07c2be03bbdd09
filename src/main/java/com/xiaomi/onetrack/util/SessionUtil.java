package com.xiaomi.onetrack.util;

public class SessionUtil {
    public static Object getInstance() { return null; }
}

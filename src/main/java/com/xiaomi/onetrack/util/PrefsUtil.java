package com.xiaomi.onetrack.util;

public class PrefsUtil {
    public static Object getClientId() { return null; }
    public static String getAppVersionName() { return null; }
    public static String getAppVersionCode() { return null; }
    public static void saveLastEventTime(long a0) {}
    public static String getCloudConfig() { return null; }
    public static long getExpireTime() { return 0; }
    public static void saveCloudConfig(String a0) {}
    public static void saveVersion(String a0) {}
    public static void setExpireTime(long a0) {}
    public static String getUserId() { return null; }
    public static void setUserId(String a0) {}
    public static String getEncryptedIds() { return null; }
    public static void setEncryptedIds(String a0) {}
    public static void setIdsUpdateTime(long a0) {}
}

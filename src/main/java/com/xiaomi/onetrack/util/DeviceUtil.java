package com.xiaomi.onetrack.util;

import android.content.Context;

public class DeviceUtil {
    public static String getDeviceId(Context a0) { return null; }
    public static Object getBackupDeviceId(Context a0) { return null; }
    public static Object getDeviceName() { return null; }
    public static Object getDeviceVersion() { return null; }
    public static Object getDeviceType() { return null; }
    public static Object getDeviceInfo() { return null; }
    public static Object getModel() { return null; }
}

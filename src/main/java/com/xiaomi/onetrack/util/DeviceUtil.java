/*
 * Static readers of device facts: the Android id, its hash and fields of Build.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device names and ids for the event JSON.
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        // No context, a null id or any exception each give "" rather than null.
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBackupDeviceId(Context context) {
        String id = getDeviceId(context);
        // An empty id stays "" instead of becoming the hash of nothing.
        return id.isEmpty() ? "" : HashUtil.hash(id);
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceType() {
        return "phone";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        // Pipe-joined manufacturer, model and SDK level, e.g. ending in |34 on API 34.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
    }
}

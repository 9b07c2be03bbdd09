/*
 * Holds the application context in a volatile static and derives the package name, version,
 * Android id, device string and a per-process random id. The context-based getters return an empty
 * string, not an exception, while no context is set.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Application context and app facts (package, version, ids) for the OneTrack code; set once by {@link #init(Context)}.
 */
public class AppContext {

    private static volatile Context context;
    private static volatile String appUniqueId;

    public static void init(Context ctx) {
        // Only the first non-null context is kept and later calls are ignored. The application
        // context is preferred, so a short-lived component context is not held for the life of the
        // process.
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppPackageName() {
        return context != null ? context.getPackageName() : "";
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks for the basic package info; a missing package or any other failure
            // yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = context != null ? packageInfo() : null;
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** Group id of the device: Android id where it can be read. */
    public static String getGid() {
        if (context == null) {
            return "";
        }
        // A null ANDROID_ID is turned into an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Id of this app install, made once per process. */
    public static String getAppUniqueId() {
        // Kept only in memory, so a new process gets a new UUID.
        if (TextUtils.isEmpty(appUniqueId)) {
            appUniqueId = UUID.randomUUID().toString();
        }
        return appUniqueId;
    }

    public static String getDeviceInfo() {
        // Manufacturer, model and release joined by slashes, such as "Maker/ModelX/13".
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}

package com.dorvarex.lib.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Process;

import java.util.List;

/**
 * Facts about the app and the device: its name, the current process, the status bar height.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Name of the process this code runs in (e.g. the package name for the main process), or null.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.pid == pid) return p.processName;
        }
        return context.getPackageName();
    }

    /**
     * Height of the status bar in pixels, as the system defines it (0 when it defines none).
     */
    public static int getRealStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getAge(long birthMillis) {
        return com.dorvarex.lib.config.platform.utils.SystemUtils.getAge(birthMillis);
    }
}

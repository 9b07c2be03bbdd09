package com.miui.zeus.mimo.sdk.utils.android;

import android.content.Context;

public class AndroidUtils {
    public static int dpToPx(Context a0, float a1) { return 0; }
    public static float getDisplayWidth(Context a0) { return 0; }
    public static Object getScreenWidth(Context a0) { return null; }
    public static Object dp2px(Context a0, float a1) { return null; }
    public static void installApk(Context a0, String a1) {}
    public static boolean isPackageInstalled(Context a0, String a1) { return false; }
    public static boolean isDarkMode(Context a0) { return false; }
    public static Object getPackageName(Object a0) { return null; }
    public static Object getVersionCode(Object a0) { return null; }
    public static Object getVersionName(Object a0) { return null; }
    public static Object isScreenOn(Object a0) { return null; }
}

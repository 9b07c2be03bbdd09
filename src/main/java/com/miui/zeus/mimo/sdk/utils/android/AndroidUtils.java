/*
 * Static helpers of the ad SDK for dp to pixel conversion, screen size and dark mode, package
 * checks, apk install, version info and screen state. Each helper returns a neutral value (0,
 * false, empty string, or does nothing) for a null context instead of throwing.
 */
package com.miui.zeus.mimo.sdk.utils.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import java.io.File;

/**
 * Screen, package and install helpers of the ad SDK.
 */
public class AndroidUtils {

    /**
     * Multiplies by density and adds 0.5 before truncating, which rounds to the nearest pixel:
     * 10.9 dp at density 2.75 is 29.975, plus 0.5, giving 30. A null context returns dp truncated,
     * as if density were 1.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp2px and dipToPx are aliases of dpToPx, with the same rounding and null handling.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the same int pixel width as getScreenWidth, widened to float.
     */
    public static float getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Only the night bits of uiMode are kept, and only UI_MODE_NIGHT_YES counts as dark, so an
        // undefined night mode reads as light.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A null context or an empty name gives false; otherwise the package counts as installed when
     * getPackageInfo finds it without throwing NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands a downloaded apk to the system installer. */
    public static void installApk(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        // Builds a file uri with the apk mime type. FLAG_ACTIVITY_NEW_TASK lets a non-activity
        // context start it, and any exception from startActivity is swallowed, so the caller gets
        // no signal whether the installer opened.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Returns null on any exception, which the version getters turn into 0 or an empty string.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = context == null ? null : info(context);
        if (info == null) {
            return 0;
        }
        // From Android P on it returns getLongVersionCode, which also carries the major version in
        // its high bits; before P it returns the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isScreenOn(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the screen is on and the device is ready for interaction; a
        // missing PowerManager gives false.
        return pm != null && pm.isInteractive();
    }
}

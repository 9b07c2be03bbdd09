/*
 * Static helpers that read app and device facts from Android: the package version name and code
 * through the package manager, OS release, brand and model from Build, the active network type,
 * the default time zone ID and the operator name. The methods that query a system service or the
 * package fall back to a fixed value ("", 0 or "NONE") instead of failing when the lookup yields
 * nothing.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

/**
 * Facts about the device and the app, sent with the login.
 */
public class DeviceInfoUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns "" when the package lookup failed or the package has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * "WIFI", "MOBILE" (with the mobile network's subtype when known) or "NONE".
     */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any other connected type falls through to the mobile branch. A subtype such as "LTE" is
        // returned as is, while a null or empty subtype gives "MOBILE".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.isEmpty() ? "MOBILE" : subtype;
    }

    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The mobile operator's name ("" without a SIM).
     */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private static PackageInfo packageInfo(Context context) {
        // Flag 0 asks only for the basic package info. Any exception, such as the package not
        // being found, becomes null for the callers to handle.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}

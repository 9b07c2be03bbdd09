/*
 * Static getters for device, app and locale facts, most of them read through the context held in
 * AppContext. When no context is set they return "" or false instead of throwing. The network
 * check reads the OneTrack switch on every call, so its three aliases always agree.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;

import java.util.Locale;

/**
 * Device, app and region facts that the event JSON and the config requests carry.
 */
public class CommonUtil {

    private static Context context() {
        return AppContext.getContext();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** True when the network may not be used now (the caller's tag is only for the log). */
    public static boolean isDisabled(String tag) {
        // The switch is read again on each call, so a change takes effect at the next check.
        boolean disabled = !OneTrack.isAccessNetworkEnable();
        if (disabled) {
            Logger.debug(tag, "network access disabled");
        }
        return disabled;
    }

    /**
     * isBlocked and shouldSkip give the same answer as isDisabled and write the same debug line.
     */
    public static boolean isBlocked(String tag) {
        return isDisabled(tag);
    }

    public static boolean shouldSkip(String tag) {
        return isDisabled(tag);
    }

    /** No region is set from outside in this build. */
    public static boolean hasRegionOverride() {
        return false;
    }

    public static boolean isInternational() {
        // Fixed at false, so isDomesticRom depends on isMiui alone.
        return false;
    }

    public static String getRegion() {
        // Country of the JVM default locale, such as "CN" for zh_CN; it is empty when the locale
        // has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getMiniProgramId() {
        return "";
    }

    public static String getAppName() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            // loadLabel falls back to the package name when the app sets no label.
            CharSequence label = c.getApplicationInfo().loadLabel(c.getPackageManager());
            return label != null ? label.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isSystemApp() {
        Context c = context();
        // Tests FLAG_SYSTEM in the app's own ApplicationInfo; false when no context is set.
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isMiui() {
        // Compares the manufacturer and the brand, ignoring case, against fixed strings; a match
        // on either one is enough.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "redmi".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isDomesticRom() {
        return isMiui() && !isInternational();
    }

    public static String getAppBuildVersion() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // The int versionCode becomes text, so 1203 becomes "1203"; a lookup failure gives "".
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMcc() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm != null ? tm.getNetworkOperator() : null;
            // The operator string starts with the three-digit MCC followed by the MNC, so "310260"
            // gives "310"; shorter or missing values give "".
            return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceId() {
        // Passes AppContext's context, which is null before init, to DeviceUtil.
        return DeviceUtil.getDeviceId(context());
    }

    public static String getResolution() {
        Context c = context();
        if (c == null) {
            return "";
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // Pixel size as width*height in the current orientation, such as 1080*2400. Unlike the
        // other getters, this one does not catch exceptions.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Account id of the signed-in user; none here. */
    public static String getUserId() {
        // Reads the user_id preference, which is empty until PrefsUtil.setUserId stores a value,
        // and also empty while no context is set.
        return PrefsUtil.getUserId();
    }
}

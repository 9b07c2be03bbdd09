package com.pridalio.android.gyxx.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Device and app details for the request headers.
 */
public class SystemInfoUtils {

    /**
     * User-Agent sent with every request: app id, app version, Android version and device model.
     */
    public static String getUserAgent(Context context, String appId) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a version name leaves null here, which prints as "null". On an
            // exception the value stays "".
            versionName = info.versionName;
        } catch (Exception ignored) {
        }
        // The result looks like "<appId>/<versionName> (Android <release>; <model>)".
        return appId + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}

/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, its
 * subtype, or a short name for its type. Every method treats a null context or a failed lookup as
 * no network.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for requests and tracking.
 */
public class NetworkUtils {

    /**
     * Returns null for a null context, a missing ConnectivityManager or any exception from the
     * lookup, so callers see no network in all three cases.
     */
    private static NetworkInfo info(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected();
    }

    /** Subtype of the active network (the mobile network type), -1 without a network. */
    public static int getNetworkSubtype(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected() ? info.getSubtype() : -1;
    }

    public static String getNetStateName(Context context) {
        NetworkInfo info = info(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wi-Fi maps to "WIFI"; any other connected type uses the name from
        // NetworkInfo.getTypeName.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }
}

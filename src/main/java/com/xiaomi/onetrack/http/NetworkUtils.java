/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and which
 * transport it uses. Both public methods go through one helper that turns a null context, a
 * missing service or an exception into null.
 */
package com.xiaomi.onetrack.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.event.AppContext;

/**
 * Network state for the uploader: whether a connection is up and its type.
 */
public class NetworkUtils {

    public enum NetworkType {
        NONE, WIFI, MOBILE, ETHERNET, UNKNOWN;

        @Override
        public String toString() {
            // Lower-case enum names, so WIFI prints as "wifi".
            return name().toLowerCase();
        }
    }

    private static NetworkInfo activeInfo(Context context) {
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

    public static boolean isNetworkConnected() {
        // Uses the context held in AppContext, so the result is false before AppContext.init.
        NetworkInfo info = activeInfo(AppContext.getContext());
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is known but not yet connected counts as NONE, not as its transport type.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            // Other transport types, such as Bluetooth or VPN, map to UNKNOWN.
            default:
                return NetworkType.UNKNOWN;
        }
    }
}

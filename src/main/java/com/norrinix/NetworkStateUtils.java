package com.norrinix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network-dependent ad settings: whether downloads may start on this network, whether the confirm dialog
 * frame is used.
 */
public final class NetworkStateUtils {

    private NetworkStateUtils() {
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Only an active, connected Wi-Fi network counts. A null context, a missing service or no
        // active network reads as mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The download confirm dialog is framed (asked) on mobile networks. */
    public static boolean isUseDialogFrame(Context context, String adsPosition) {
        // adsPosition is unused here, so the result depends only on the current network.
        return !isWifi(context);
    }

    /** Network policy of app downloads from ads: "wifi" when on Wi-Fi, "all" otherwise. */
    public static String getDownloadPolicy(Context context, String adsPosition) {
        // A null context gives "all", the same as mobile.
        return isWifi(context) ? "wifi" : "all";
    }
}

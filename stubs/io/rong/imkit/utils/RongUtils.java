// Stand-in for the IM kit (io.rong.imkit.utils.RongUtils), written from the app's calls.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RongUtils {
    public static int dip2px(float dip) { return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f); }

    public static int getScreenWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }

    public static int getScreenHeight() { return Resources.getSystem().getDisplayMetrics().heightPixels; }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text).hashCode() + "";
        }
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }
}

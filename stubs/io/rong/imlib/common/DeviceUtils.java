// Stand-in for the IM SDK (io.rong.imlib.common.DeviceUtils), written from the app's calls.
package io.rong.imlib.common;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceUtils {
    /** The device's Android id (stable per app signing key and user). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A short (first 10 hex chars of MD5) digest of the joined inputs, or null. */
    public static String ShortMD5(String... args) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String s : args) sb.append(s);
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.substring(0, 10);
        } catch (Exception e) {
            return null;
        }
    }
}

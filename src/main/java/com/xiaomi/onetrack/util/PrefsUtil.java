/*
 * Reads and writes string and long values in one private SharedPreferences file. Every helper
 * first fetches the file through the context in AppContext. When no context is set, reads give ""
 * or 0 and writes are skipped, so nothing fails before init.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event.AppContext;

import java.util.UUID;

/**
 * SharedPreferences of the OneTrack code (client id, cloud config cache, ids, last event time).
 */
public class PrefsUtil {

    private static final String FILE = "onetrack_prefs";

    private static SharedPreferences prefs() {
        Context c = AppContext.getContext();
        return c != null ? c.getSharedPreferences(FILE, Context.MODE_PRIVATE) : null;
    }

    private static String getString(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getString(key, "") : "";
    }

    private static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a read right after this sees the new value.
            p.edit().putString(key, value).apply();
        }
    }

    private static long getLong(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getLong(key, 0L) : 0L;
    }

    private static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    public static String getClientId() {
        // Creates and stores a random UUID on first use, and later calls return the stored value
        // across restarts. Without a context the write is skipped, so each call returns a new
        // UUID.
        String id = getString("client_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString("client_id", id);
        }
        return id;
    }

    public static String getAppVersionName() {
        return getString("app_version_name");
    }

    public static String getAppVersionCode() {
        return getString("app_version_code");
    }

    public static void saveVersion(String version) {
        putString("config_version", version);
    }

    public static void saveLastEventTime(long time) {
        putLong("last_event_time", time);
    }

    public static String getCloudConfig() {
        return getString("cloud_config");
    }

    public static void saveCloudConfig(String config) {
        putString("cloud_config", config);
    }

    public static long getExpireTime() {
        // 0 when never set or when no context is set, as with every long read here.
        return getLong("config_expire_time");
    }

    public static void setExpireTime(long time) {
        putLong("config_expire_time", time);
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static void setUserId(String userId) {
        putString("user_id", userId);
    }

    public static String getEncryptedIds() {
        // Returned exactly as stored; this class does no encryption or decoding of its own.
        return getString("encrypted_ids");
    }

    public static void setEncryptedIds(String ids) {
        putString("encrypted_ids", ids);
    }

    public static void setIdsUpdateTime(long time) {
        putLong("ids_update_time", time);
    }
}

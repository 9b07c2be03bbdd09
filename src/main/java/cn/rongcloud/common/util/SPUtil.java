/*
 * Static helpers over one private SharedPreferences file. Values are stored and read by type; a
 * null value removes its key. Writes use apply, so they reach memory at once and disk later.
 * Returned sets are copies.
 */
package cn.rongcloud.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Key-value store of the common module (one SharedPreferences file). put stores by the value's
 * type; get with a default reads by the default's type.
 */
public class SPUtil {
    private static final String FILE_NAME = "rce_common_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key, so a later get returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The elements are assumed to be strings; the cast is not checked.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is stored as its toString, so a later get returns it as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * A string value, "" when not set.
     */
    public static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    @SuppressWarnings("unchecked")
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // When the key is missing, the default is returned before any typed getter runs.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // The default's type chooses the getter. A value stored with another type makes
        // SharedPreferences throw ClassCastException, for example an Integer default for a key
        // stored as a String.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            Set<String> set = sp.getStringSet(key, (Set<String>) defaultValue);
            // The copy is needed because SharedPreferences forbids changing the set it returns.
            return set == null ? null : new HashSet<>(set);
        }
        // A null or other default type falls back to the raw stored value, whatever its type.
        return sp.getAll().get(key);
    }

    public static void putSet(Context context, String key, Set<String> set) {
        sp(context).edit().putStringSet(key, set).apply();
    }

    public static Set<String> getSet(Context context, String key) {
        Set<String> set = sp(context).getStringSet(key, null);
        // A missing key gives a new empty set, so callers never receive null.
        return set == null ? new HashSet<String>() : new HashSet<>(set);
    }

    public static void clear(Context context) {
        // This removes every key in this file only; other preference files are not touched.
        sp(context).edit().clear().apply();
    }
}

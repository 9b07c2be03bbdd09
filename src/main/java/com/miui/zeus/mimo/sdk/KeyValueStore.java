/*
 * Wraps a private SharedPreferences file named by the given name with a mimo_ prefix. The file is
 * fetched through SdkEnvironment's app context on every call. When no context is set, reads return
 * the given default and writes are dropped.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the SDK. Without an app context nothing is stored and the defaults are read.
 */
public class KeyValueStore {

    private final String name;

    public KeyValueStore(String name) {
        // A null name becomes mimo_ alone, so stores built with null and with an empty name share
        // one file; the name ads gives the file mimo_ads.
        this.name = "mimo_" + (name == null ? "" : name);
    }

    private SharedPreferences prefs() {
        Context context = SdkEnvironment.getAppContext();
        // The preferences are looked up on each call rather than cached, so a store made before
        // the context is set starts working once it is.
        return context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null;
    }

    public String getString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p != null ? p.getString(key, defValue) : defValue;
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply writes to disk in the background and reports no failure, but the new value is
            // visible to reads right away.
            p.edit().putString(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        SharedPreferences p = prefs();
        return p != null ? p.getLong(key, defValue) : defValue;
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    public int getInt(String key, int defValue) {
        SharedPreferences p = prefs();
        return p != null ? p.getInt(key, defValue) : defValue;
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().remove(key).apply();
        }
    }

    public void clear() {
        SharedPreferences p = prefs();
        if (p != null) {
            // Removes every key in this store's file only; other stores' files are untouched.
            p.edit().clear().apply();
        }
    }
}

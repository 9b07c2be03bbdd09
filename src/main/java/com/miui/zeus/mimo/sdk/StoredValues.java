/*
 * Static accessors for one string kept in a KeyValueStore under a fixed key; reading returns an
 * empty string when nothing is stored.
 */
package com.miui.zeus.mimo.sdk;

public class StoredValues {
    private static final String keyName = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final KeyValueStore storage = new KeyValueStore(mimo_1011.s.s.s.d(new byte[]{}, ""));

    public static String getStoredValue() {
        return storage.getString(keyName, "");
    }

    public static void setStoredValue(String v) {
        storage.putString(keyName, v);
    }
}

/*
 * Persists a single on/off flag in a lazily created KeyValueStore. setFlag(true) writes FLAG_VALUE
 * and setFlag(false) removes the key, while isFlagSet compares the stored string with FLAG_VALUE.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import mimo_1011.xor.XorCipher;

public final class FlagStore {
    private static KeyValueStore store;
    private static final String KEY_FLAG = XorCipher.decrypt(new byte[]{}, "");
    private static final String FLAG_VALUE = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_NAME = XorCipher.decrypt(new byte[]{}, "");
    private static final String STORE_NAME = XorCipher.decrypt(new byte[]{}, "");

    private FlagStore() {
    }

    public static boolean isFlagSet() {
        if (store == null) {
            store = new KeyValueStore(STORE_NAME);
        }

        // A missing key reads back as the KEY_NAME default. TextUtils.equals also tolerates null
        // on either side.
        if (TextUtils.equals(store.getString(KEY_FLAG, KEY_NAME), FLAG_VALUE)) {
            return true;
        }
        return false;
    }

    public static void setFlag(boolean set) {
        if (store == null) {
            store = new KeyValueStore(STORE_NAME);
        }

        if (set) {
            store.putString(KEY_FLAG, FLAG_VALUE);
        } else {
            store.remove(KEY_FLAG);
        }
    }
}

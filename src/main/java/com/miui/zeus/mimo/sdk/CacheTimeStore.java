/*
 * Stores three long settings for the cache — cache time, size limit and last clean time — in one
 * KeyValueStore that is created lazily. Each getter returns 0 when its value was never written.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xor.XorCipher;

public final class CacheTimeStore {
    private static KeyValueStore store;
    public static final String TAG_STORE = XorCipher.decrypt(new byte[]{}, "");
    private static final String STORE_NAME = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_CACHE_TIME = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_SIZE_LIMIT = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_LAST_CLEAN = XorCipher.decrypt(new byte[]{}, "");

    public static void setCacheTime(long time) {
        store().putLong(KEY_CACHE_TIME, time);
    }

    public static void setLastClean(long time) {
        store().putLong(KEY_LAST_CLEAN, time);
    }

    public static void setSizeLimit(long limit) {
        store().putLong(KEY_SIZE_LIMIT, limit);
    }

    /**
     * Every getter and setter goes through this method, so the store is created on first use and
     * reused after that.
     */
    private static KeyValueStore store() {
        if (store == null) {
            KeyValueStore created = new KeyValueStore(STORE_NAME);
            store = created;
        }

        return store;
    }

    public static long getCacheTime() {
        return store().getLong(KEY_CACHE_TIME, 0L);
    }

    public static long getLastClean() {
        return store().getLong(KEY_LAST_CLEAN, 0L);
    }

    public static long getSizeLimit() {
        return store().getLong(KEY_SIZE_LIMIT, 0L);
    }
}

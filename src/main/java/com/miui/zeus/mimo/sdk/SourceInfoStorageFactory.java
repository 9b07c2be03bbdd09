/*
 * Builds a SourceInfoStorage that keeps entries in memory only; they last as long as the returned
 * object.
 */
package com.miui.zeus.mimo.sdk;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Storage of url source facts: kept in memory for this process.
 */
public class SourceInfoStorageFactory {

    /**
     * Each call returns a new store with its own map, so stores share nothing. A null key reads as
     * null, and a null key or entry is not saved, since ConcurrentHashMap rejects nulls.
     */
    public static SourceInfoStorage create() {
        return new SourceInfoStorage() {
            private final ConcurrentHashMap<String, CacheEntry> map = new ConcurrentHashMap<>();

            @Override
            public CacheEntry queryEntry(String key) {
                return key == null ? null : map.get(key);
            }

            @Override
            public void saveEntry(String key, CacheEntry entry) {
                if (key != null && entry != null) {
                    map.put(key, entry);
                }
            }
        };
    }
}

/*
 * get and put forward to queryEntry and saveEntry. Their defaults store nothing and return null,
 * so an implementation overrides only those two, and closeDatabase does nothing unless overridden.
 */
package com.miui.zeus.mimo.sdk;

/**
 * Stores the facts of a url source (length, mime) by url. The database store names them queryEntry/saveEntry.
 */
public interface SourceInfoStorage {

    default CacheEntry get(String key) {
        return queryEntry(key);
    }

    default void put(String key, CacheEntry entry) {
        saveEntry(key, entry);
    }

    default CacheEntry queryEntry(String key) {
        return null;
    }

    default void saveEntry(String key, CacheEntry entry) {
    }

    default void closeDatabase() {
    }
}

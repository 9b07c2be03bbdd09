/*
 * Callback interface whose methods all default to no-ops, except onFileUsed, which passes the file
 * to add and logs any IOException from it instead of rethrowing it.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;

/**
 * Hears about cache files (a file used, a file added) and about urls that got cached or failed.
 */
public interface CacheListener {

    default void onFileUsed(File file) {
        try {
            add(file);
        } catch (IOException e) {
            Logger.warn("CacheListener", "cache file not tracked: " + e.getMessage());
        }
    }

    default void add(File file) throws IOException {
    }

    default void onCached(String url) {
    }

    default void onFailed(String url) {
    }
}

package com.miui.zeus.mimo.sdk;

/**
 * Key/value cache of downloaded resources (the disk cache). The video cache asks it by url: whether it is cached,
 * its path, its local url and key; the disk cache answers with getValue/getEntryName. The defaults map one to the other.
 */
public interface CacheStore extends ResourceCache {

    /**
     * With these defaults nothing is cached, so hasCache always returns false.
     */
    default String getValue(String key) {
        return null;
    }

    default String getAndRemove(String key) {
        return null;
    }

    default boolean commitOrAbort(String key, boolean commit) {
        return false;
    }

    default String getEntryName(String key) {
        return null;
    }

    /** Whether the url is cached; with commit false a pending write is dropped. */
    default boolean hasCache(String url, boolean commit) {
        // The pending write is committed only when commit is true and the url is cached; otherwise
        // it is aborted.
        boolean cached = getValue(url) != null;
        commitOrAbort(url, commit && cached);
        return cached;
    }

    /**
     * Path and key are both the entry name.
     */
    default String getCachePath(String url) {
        return getEntryName(url);
    }

    default String getCachedUrl(String url) {
        return getValue(url);
    }

    default String getCacheKey(String url) {
        return getEntryName(url);
    }
}

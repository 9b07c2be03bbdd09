package com.miui.zeus.mimo.sdk;

/**
 * Ad resources: where they are cached and what downloads them.
 */
public abstract class ResourceManager {

    private final ResourceCache cache;
    private final Downloader downloader;

    /**
     * Both are stored as given, null included, and the getters return the same objects.
     */
    public ResourceManager(ResourceCache cache, Downloader downloader) {
        this.cache = cache;
        this.downloader = downloader;
    }

    public ResourceCache getCache() {
        return cache;
    }

    public Downloader getDownloader() {
        return downloader;
    }
}

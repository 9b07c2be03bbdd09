package com.miui.zeus.mimo.sdk;

/**
 * Asks for one download: its tag (for error reports) and whether its cache is dropped when it is done.
 */
public class DownloadCallback {

    private final String tag;
    private final boolean deleteCache;

    /**
     * Both values are fixed for the life of the request.
     */
    public DownloadCallback(String tag, boolean deleteCache) {
        this.tag = tag;
        this.deleteCache = deleteCache;
    }

    public String getTag() {
        return tag;
    }

    public boolean shouldDeleteCache() {
        return deleteCache;
    }
}

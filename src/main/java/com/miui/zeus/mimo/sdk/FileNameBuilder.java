package com.miui.zeus.mimo.sdk;

/**
 * Makes the cache file name of a url.
 */
public interface FileNameBuilder {
    /**
     * A url should give the same name every time, so its cached file is found again.
     */
    String buildFileName(String url);
}

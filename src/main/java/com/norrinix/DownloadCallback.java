package com.norrinix;

/**
 * The host's callback of app downloads started from ads.
 */
public interface DownloadCallback {
}

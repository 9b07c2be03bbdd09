package io.rongcloud.moment.lib.net.callback;

/**
 * Progress of an upload or download, in percent.
 */
public interface ProgressCallback {
    /**
     * Takes whole percents; a caller with a fraction rounds it first.
     */
    void onProgress(int progress);
}

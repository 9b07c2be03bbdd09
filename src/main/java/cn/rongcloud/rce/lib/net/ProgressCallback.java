package cn.rongcloud.rce.lib.net;

/**
 * Progress of an upload or download, in percent (0-100).
 */
public interface ProgressCallback {
    /**
     * ProgressRequestBody calls this on the thread writing the body, once per new percent.
     */
    void onProgress(int progress);
}

/*
 * Abstract downloader: subclasses implement download and then report the outcome through
 * onDownloadFailed or onDownloadComplete. Both forward the outcome to the single listener
 * registered with setListener.
 */
package com.miui.zeus.mimo.sdk;

/**
 * Base of the resource downloaders: downloads a url into a named file and tells the listener how it went.
 */
public abstract class BaseResourceDownloader implements Downloader {

    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public abstract void download(String url, String name, DownloadCallback callback);

    protected void onDownloadFailed(String url, int code) {
        // Read into a local once, so a concurrent setListener(null) between the null check and the
        // call cannot cause a NullPointerException; with no listener the outcome is dropped.
        DownloadListener l = listener;
        if (l != null) {
            l.onDownloadFailed(url, code);
        }
    }

    protected void onDownloadComplete(String url, DownloadCallback callback) {
        DownloadListener l = listener;
        if (l != null) {
            l.onDownloadFinished(url, callback);
        }
    }
}

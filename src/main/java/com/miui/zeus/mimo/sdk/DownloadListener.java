package com.miui.zeus.mimo.sdk;

public interface DownloadListener {
    void onAdReady(AndroidDownloader a0);
    void onAdClosed(AndroidDownloader a0);
    void onProgress(AndroidDownloader a0, int a1);
    void onError(AndroidDownloader a0, int a1);
    void onMessage(AndroidDownloader a0, String a1);
    void onDownloadFailed(AndroidDownloader a0, int a1);
    void onDownloadStarted(AndroidDownloader a0);
    void onDownloadCompleted(AndroidDownloader a0, String a1);
    void onDownloadProgress(AndroidDownloader a0, int a1);
    void onDownloadPaused(AndroidDownloader a0);
}

package com.miui.zeus.mimo.sdk;

/**
 * Hears about downloads: of resources (by url), of apps through the system download manager, and about installs.
 * All methods have empty defaults; a listener overrides what it cares about.
 */
public interface DownloadListener {

    default void onDownloadFinished(String url, DownloadCallback callback) {
    }

    /**
     * Two onDownloadFailed overloads exist: by url for resources, by downloader for apps; a
     * literal null first argument matches both and does not compile without a cast.
     */
    default void onDownloadFailed(String url, int code) {
    }

    /**
     * The downloader-based callbacks report app downloads through the system download manager.
     */
    default void onDownloadStarted(AndroidDownloader downloader) {
    }

    default void onDownloadProgress(AndroidDownloader downloader, int progress) {
    }

    default void onDownloadCompleted(AndroidDownloader downloader, String path) {
    }

    default void onDownloadFailed(AndroidDownloader downloader, int code) {
    }

    default void onDownloadPaused(AndroidDownloader downloader) {
    }

    default void onAdReady(AndroidDownloader downloader) {
    }

    default void onAdClosed(AndroidDownloader downloader) {
    }

    default void onProgress(AndroidDownloader downloader, int progress) {
    }

    default void onError(AndroidDownloader downloader, int code) {
    }

    default void onMessage(AndroidDownloader downloader, String message) {
    }

    default void onStatusChanged(String status) {
    }

    /**
     * Install callbacks carry no downloader, so a listener cannot tell installs apart by them.
     */
    default void onInstallStart() {
    }

    default void onInstallSuccess() {
    }

    default void onInstallFailed(int code) {
    }

    default void onComplete() {
    }
}

/*
 * Keeps one process-wide map from ad-info objects to AndroidDownloader instances, so repeated
 * requests for the same ad reuse one downloader. obtainView looks up or creates the downloader,
 * wraps the caller's listener in LoggingInstallListener and starts the download unless one is
 * already running. getView only looks up. removeAndRelease deletes the downloaded files and drops
 * the entry on a background thread. All three methods share the single map, and since it is a
 * HashMap, the equals and hashCode of the ad-info type decide which ads share an entry.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdViewCache<T extends BaseAdInfo> {

    /**
     * volatile so that another thread reading the field in getInstance sees a fully constructed
     * object, which the double-checked locking below relies on.
     */
    private static volatile AdViewCache instance;

    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");

    private Map<T, AndroidDownloader> adCache = new HashMap<>();

    private AdViewCache() {
    }

    /**
     * Static accessor used by the anonymous Runnable in removeAndRelease to reach the map of the
     * enclosing instance.
     */
    public static Map getCache(AdViewCache adViewCache) {
        return adViewCache.adCache;
    }

    public static AdViewCache getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AdViewCache.class) {
                if (instance == null) {
                    instance = new AdViewCache<>();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The listener is attached only when the downloader is first created, so a later call for the
     * same ad with a different listener keeps the first one.
     */
    public AndroidDownloader obtainView(Context context, T t, DownloadListener downloadListener) {
        // A null listener gets no wrapper, so setListener is never called and the downloader has
        // no listener.
        DownloadListener downloadListener2 = downloadListener != null ? new LoggingInstallListener(downloadListener) : null;
        AndroidDownloader androidDownloader = this.adCache.get(t);
        if (androidDownloader == null) {
            androidDownloader = new AndroidDownloader(context);
            if (downloadListener2 != null) {
                androidDownloader.setListener(downloadListener2);
            }
            this.adCache.put(t, androidDownloader);
        }
        // New and cached downloaders both reach this check, so calling again while a download is
        // in progress returns the same downloader without restarting it.
        if (!androidDownloader.downloading) {
            androidDownloader.startDownload(t.getActionUrl(), t.getPackageName());
        }
        return androidDownloader;
    }

    /**
     * Never creates anything; returns null for an ad not yet obtained or already removed.
     */
    public AndroidDownloader getView(T t) {
        return this.adCache.get(t);
    }

    public void removeAndRelease(final T t) {
        if (t != null) {
            // Removal runs later on ThreadPools.EXECUTOR, so getView called right after this
            // method may still return the entry.
            ThreadPools.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    AndroidDownloader androidDownloader = (AndroidDownloader) AdViewCache.getCache(AdViewCache.this).get(t);
                    if (androidDownloader != null) {
                        // The downloaded files are deleted before the map entry is dropped.
                        FileUtils.deleteRecursively(androidDownloader.downloadedPath);
                        AdViewCache.getCache(AdViewCache.this).remove(t);
                    }
                }
            });
        }
    }

    /**
     * Logs each callback; onAdReady, onAdClosed, onProgress, onError and onMessage then forward to
     * the delegate. onInstallFailed, onInstallStart, onInstallSuccess and onComplete only log, and
     * onStatusChanged does nothing. The delegate is used without a null check, and obtainView only
     * builds this wrapper for a non-null listener.
     */
    public static class LoggingInstallListener implements DownloadListener {
        private DownloadListener delegate;

        public LoggingInstallListener(DownloadListener downloadListener) {
            this.delegate = downloadListener;
        }

        @Override
        public void onAdReady(AndroidDownloader androidDownloader) {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""));
            this.delegate.onAdReady(androidDownloader);
        }

        @Override
        public void onAdClosed(AndroidDownloader androidDownloader) {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""));
            this.delegate.onAdClosed(androidDownloader);
        }

        @Override
        public void onInstallFailed(int i) {
            Logger.error(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, "") + i);
        }

        @Override
        public void onInstallStart() {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""));
        }

        @Override
        public void onInstallSuccess() {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""));
        }

        @Override
        public void onProgress(AndroidDownloader androidDownloader, int i) {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""), Integer.valueOf(i));
            this.delegate.onProgress(androidDownloader, i);
        }

        @Override
        public void onError(AndroidDownloader androidDownloader, int i) {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""), Integer.valueOf(i));
            this.delegate.onError(androidDownloader, i);
        }

        @Override
        public void onMessage(AndroidDownloader androidDownloader, String str) {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""), str);
            this.delegate.onMessage(androidDownloader, str);
        }

        @Override
        public void onComplete() {
            Logger.info(AdViewCache.getTag(), mimo_1011.s.s.s.d(new byte[]{}, ""));
        }

        @Override
        public void onStatusChanged(String str) {
        }
    }
}

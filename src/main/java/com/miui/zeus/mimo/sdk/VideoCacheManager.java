/*
 * Coordinates downloading URLs into a cache store and tells listeners whether each URL ended up
 * cached. requestCache marks a URL pending and hands it to the downloader together with the
 * store's cache path. The downloader reports back through downloadListener, which clears the
 * pending entry, checks the store and notifies each registered CacheListener. getCachedUrl asks
 * the store first; for native callers it then tries to pull the entry from a disk LRU cache
 * service and asks the store again. deleteCache removes an entry from that service on a background
 * executor.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;
import mimo_1011.xor.XorCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class VideoCacheManager {
    public static final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private CacheStore storage;

    /**
     * 下载队列
     */
    private BaseResourceDownloader downloader;
    /**
     * 待下载
     */
    private List<String> pendingUrls;
    /**
     * 下载完成回调
     */
    private CopyOnWriteArraySet<CacheListener> listeners;

    public VideoCacheManager(CacheStore storage, BaseResourceDownloader downloader) {
        this.storage = storage;
        this.downloader = downloader;
        this.pendingUrls = new ArrayList<>();
        this.listeners = new CopyOnWriteArraySet<>();
        // downloadListener is already set here because field initializers run before the
        // constructor body, wherever they appear in the source.
        this.downloader.setListener(this.downloadListener);
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadFinished(String url, DownloadCallback downlownload) {
            // The deletion this triggers runs asynchronously on the executor, so the hasCache
            // check below can run before it finishes. Success is judged by the store alone, so a
            // finished download that is not in the store is reported as failed.
            if (downlownload.shouldDeleteCache()) {
                VideoCacheManager.this.deleteCache(url);
            }
            VideoCacheManager.this.pendingUrls.remove(url);
            if (VideoCacheManager.this.storage.hasCache(url, true)) {
                VideoCacheManager.this.notifyCached(url);
            } else {
                VideoCacheManager.this.notifyFailed(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int code) {
            VideoCacheManager.this.pendingUrls.remove(url);
            VideoCacheManager.this.storage.hasCache(url, false);
            VideoCacheManager.this.notifyFailed(url);
        }
    };

    /**
     * Null listeners are skipped. The copy-on-write set lets this loop run while listeners are
     * added or removed.
     */
    private synchronized void notifyCached(String url) {
        Logger.warn(TAG, XorCipher.decrypt(new byte[]{}, "") + url);
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onCached(url);
            }
        }
    }

    private synchronized void notifyFailed(String url) {
        Logger.info(TAG, XorCipher.decrypt(new byte[]{}, ""), url);
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onFailed(url);
            }
        }
    }

    public synchronized void addListener(CacheListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(CacheListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * A null or empty URL, or one already pending, is ignored without any callback. A second
     * request for a pending URL therefore never passes its callback to the downloader.
     */
    public void requestCache(String url, DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.pendingUrls.contains(url)) {
            return;
        }
        this.pendingUrls.add(url);
        Logger.info(TAG, XorCipher.decrypt(new byte[]{}, ""), url);
        downloader.download(url, storage.getCachePath(url), callback);
    }

    public String getCachedUrl(String url,boolean fromNative) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String proxyUrl = storage.getCachedUrl(url);
        if (proxyUrl != null) {
            Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return proxyUrl;
        }
        // A fetchCache result of 0 counts as success. The getCachePath and hasCache calls that
        // follow discard their results before the final store lookup, which can still return null.
        // Any throwable is only logged.
        if (fromNative) {
            try {
                MsaDiskLruCacheProxyService diskLruCacheProxyService = new MsaDiskLruCacheProxyService(AppContextProvider.getAppContext());
                String key = storage.getCacheKey(url);
                int ret = diskLruCacheProxyService.fetchCache(key);
                if (ret == 0) {
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
                    storage.getCachePath(url);
                    storage.hasCache(url, true);
                } else {
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + ret);
                }
            } catch (Throwable e) {
                Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
            }
        }
        return storage.getCachedUrl(url);
    }

    public boolean hasCache(String url,boolean fromNative) {
        // Returns false when no store was given.
        return storage != null ? storage.hasCache(url,fromNative) : false;
    }

    /**
     * Returns before the deletion runs. A nonzero result or a throwable is only logged, and the
     * caller is not told.
     */
    public void deleteCache(final String url) {
        ExecutorHolder.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService diskLruCacheProxyService = new MsaDiskLruCacheProxyService(AppContextProvider.getAppContext());
                    String key = VideoCacheManager.this.storage.getCacheKey(url);
                    int ret = diskLruCacheProxyService.deleteCache(key);
                    if (ret == 0) {
                        Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
                    } else {
                        Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + ret);
                    }
                } catch (Throwable e) {
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
                }
            }
        });
    }

    public interface CacheListener {

        void onCached(String url);

        void onFailed(String url);
    }

    public String getCachePath(String url) {
        // Returns null when no store was given.
        return this.storage != null ? this.storage.getCachePath(url) : null;
    }
}

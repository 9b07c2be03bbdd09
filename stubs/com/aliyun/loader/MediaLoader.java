// Stand-in for the Aliyun player's preloader (com.aliyun.loader), written from the app's calls. No
// media cache exists here (nothing is played), so each load answers onError (on the main thread)
// and cancel answers onCanceled for loads still pending.
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class MediaLoader {
    public interface OnLoadStatusListener {
        void onError(String url, int code, String msg);

        void onCompleted(String url);

        void onCanceled(String url);
    }

    /** Error code given when a URL can't be preloaded. */
    public static final int ERROR_CACHE_UNAVAILABLE = -300;

    private static final MediaLoader INSTANCE = new MediaLoader();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> pending = new LinkedHashSet<>();
    private OnLoadStatusListener listener;

    private MediaLoader() {
    }

    public static MediaLoader getInstance() {
        return INSTANCE;
    }

    public void setOnLoadStatusListener(OnLoadStatusListener listener) {
        this.listener = listener;
    }

    public void load(final String url, long duration) {
        synchronized (pending) {
            pending.add(url);
        }
        main.post(() -> {
            boolean stillPending;
            synchronized (pending) {
                stillPending = pending.remove(url);
            }
            OnLoadStatusListener l = listener;
            if (stillPending && l != null) {
                l.onError(url, ERROR_CACHE_UNAVAILABLE, "media cache not available");
            }
        });
    }

    /** Cancels the load of url; an empty or null url cancels all. */
    public void cancel(String url) {
        final Set<String> cancelled = new LinkedHashSet<>();
        synchronized (pending) {
            if (url == null || url.isEmpty()) {
                cancelled.addAll(pending);
                pending.clear();
            } else if (pending.remove(url)) {
                cancelled.add(url);
            }
        }
        final OnLoadStatusListener l = listener;
        if (l != null && !cancelled.isEmpty()) {
            main.post(() -> {
                for (String u : cancelled) {
                    l.onCanceled(u);
                }
            });
        }
    }
}

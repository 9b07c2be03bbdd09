/*
 * A process-wide singleton that maps a landing page key to its download listener. A listener
 * registered before the landing page starts can be looked up there by the key in its intent and
 * removed when done.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Download listeners of landing pages, by the key the landing page activity gets in its intent.
 */
public class DownloadListenerRegistry {

    private static final DownloadListenerRegistry INSTANCE = new DownloadListenerRegistry();

    private final ConcurrentHashMap<String, BaseMimoDownloadListener> listeners = new ConcurrentHashMap<>();

    public static DownloadListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String key, BaseMimoDownloadListener listener) {
        // Null keys or listeners are ignored, and registering an existing key replaces the earlier
        // listener.
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public BaseMimoDownloadListener get(String key) {
        return key == null ? null : listeners.get(key);
    }

    public void unregister(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }
}

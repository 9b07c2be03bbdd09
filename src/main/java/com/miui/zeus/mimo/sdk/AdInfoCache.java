package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad infos handed to the landing page activity, by the key put in its intent.
 */
public class AdInfoCache {

    /**
     * Entries stay until removed; get leaves them in place, so the reader should remove the entry
     * once done.
     */
    private static final ConcurrentHashMap<String, BaseAdInfo> CACHE = new ConcurrentHashMap<>();

    public static void put(String key, BaseAdInfo adInfo) {
        // Null keys and infos are dropped, as ConcurrentHashMap rejects nulls.
        if (key != null && adInfo != null) {
            CACHE.put(key, adInfo);
        }
    }

    public static BaseAdInfo get(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static BaseAdInfo remove(String key) {
        return key == null ? null : CACHE.remove(key);
    }
}

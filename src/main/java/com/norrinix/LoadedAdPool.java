/*
 * Process-wide store of loaded ads keyed by request id. addAds appends to the list for a request,
 * and takeAds removes and returns that list, so each batch is handed out once.
 */
package com.norrinix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pool of loaded ads waiting to be shown, by request id.
 */
public final class LoadedAdPool {

    private static final LoadedAdPool INSTANCE = new LoadedAdPool();

    private final ConcurrentHashMap<String, List<Object>> pool = new ConcurrentHashMap<>();

    public static LoadedAdPool getInstance() {
        return INSTANCE;
    }

    public void addAds(Context context, String requestId, Object source, List<?> ads) {
        // Null or empty batches create no entry; the source argument is only used in the log line.
        if (requestId == null || ads == null || ads.isEmpty()) {
            return;
        }
        pool.computeIfAbsent(requestId, k -> new ArrayList<>()).addAll(ads);
        ReaperLog.debugLogTagged("LoadedAdPool", "cached " + ads.size() + " ads of " + requestId + " from " + source);
    }

    public List<Object> takeAds(String requestId) {
        List<Object> ads = requestId == null ? null : pool.remove(requestId);
        // A missing or null id yields a new empty list instead of null.
        return ads == null ? new ArrayList<>() : ads;
    }
}

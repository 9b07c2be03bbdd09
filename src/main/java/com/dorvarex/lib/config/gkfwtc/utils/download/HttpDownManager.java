/*
 * Holds the app's downloads in one shared instance. Every ProgressDownSubscriber it creates uses
 * the same OkHttp client, which carries LocalServerInterceptor. subMap holds at most one running
 * subscriber per URL. downInfos keeps each DownInfo that has been started, and nothing shown
 * removes one from it.
 */
package com.dorvarex.lib.config.gkfwtc.utils.download;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.dorvarex.lib.net.okhttp.LocalServerInterceptor;

import okhttp3.OkHttpClient;

/**
 * Keeps the app's downloads: the ones known (downInfos) and the running ones by url (subMap).
 * startDown starts or resumes one, pause stops it keeping what has arrived.
 */
public class HttpDownManager {

    private static final HttpDownManager INSTANCE = new HttpDownManager();

    private final Set<DownInfo> downInfos = new HashSet<>();
    private final Map<String, ProgressDownSubscriber<?>> subMap = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(LocalServerInterceptor.INSTANCE).build();

    public static HttpDownManager getInstance() {
        return INSTANCE;
    }

    public Set<DownInfo> getDownInfos() {
        return downInfos;
    }

    public Map<String, ProgressDownSubscriber<?>> getSubMap() {
        return subMap;
    }

    public synchronized void startDown(DownInfo info) {
        // A URL that already has a running subscriber is ignored, so a second start does not open
        // a second stream.
        if (info == null || info.getUrl() == null || subMap.containsKey(info.getUrl())) {
            return;
        }
        ProgressDownSubscriber<DownInfo> subscriber = new ProgressDownSubscriber<>(info, client);
        subMap.put(info.getUrl(), subscriber);
        downInfos.add(info);
        subscriber.start();
    }

    public synchronized void pause(DownInfo info) {
        if (info == null) return;
        // Removing the entry before cancelling lets startDown run the same DownInfo again. Pause
        // differs from stopDown only in the state it sets and in not calling onStop.
        ProgressDownSubscriber<?> subscriber = subMap.remove(info.getUrl());
        info.setState(DownState.PAUSE);
        if (subscriber != null) subscriber.cancel();
    }

    public synchronized void stopDown(DownInfo info) {
        if (info == null) return;
        ProgressDownSubscriber<?> subscriber = subMap.remove(info.getUrl());
        info.setState(DownState.STOP);
        if (subscriber != null) subscriber.cancel();
        if (info.getListener() != null) info.getListener().onStop();
    }

    /**
     * Drops the URL's entry without cancelling, changing state or notifying the listener.
     */
    synchronized void remove(DownInfo info) {
        subMap.remove(info.getUrl());
    }
}

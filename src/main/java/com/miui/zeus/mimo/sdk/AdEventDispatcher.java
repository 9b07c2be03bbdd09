/*
 * Sends an ad event to trackers, tagging each dispatch with a fresh random UUID that every tracker
 * it reaches receives. The shorter overloads fill the missing click data or event params with null
 * and pass them to the four-argument form. Trackers are cached per key in a concurrent map and
 * created on first use from MimoTracker.getInstance(). Only the default key is looked up, so each
 * dispatch reaches one tracker.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdEventDispatcher {
    public static final String DEFAULT_KEY = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Key-to-tracker cache, filled on first lookup of a key by getHandler.
     */
    private final Map<String, ITracker> handlers;

    public AdEventDispatcher() {
        handlers = new ConcurrentHashMap<>();
    }

    public void dispatch(AdEvent event, BaseAdInfo ad) {
        dispatch(event, ad, null, null);
    }

    public void dispatch(AdEvent event, BaseAdInfo ad, ClickData clickData) {
        dispatch(event, ad, clickData, null);
    }

    public void dispatch(AdEvent event, BaseAdInfo ad, EventParams eventParams) {
        dispatch(event, ad, null, eventParams);
    }

    public void dispatch(AdEvent event, BaseAdInfo ad, ClickData clickData, EventParams eventParams) {
        List<ITracker> adEventHandlers = getHandlers(ad);
        // One id per dispatch, so every tracker that handles this event reports the same request
        // id.
        String requestId = UUID.randomUUID().toString();
        for (ITracker handler : adEventHandlers) {
            handler.trackAdEvent(event, ad, clickData, eventParams, requestId);
        }
    }

    /**
     * The ad argument is not consulted; the returned list always holds just the handler for
     * DEFAULT_KEY.
     */
    private List<ITracker> getHandlers(BaseAdInfo ad) {
        List<ITracker> adEventHandlers = new ArrayList<>();
        adEventHandlers.add(getHandler(DEFAULT_KEY));
        return adEventHandlers;
    }

    private ITracker getHandler(String key) {
        ITracker handler = handlers.get(key);
        if (handler == null) {
            handler = MimoTracker.getInstance();
            handlers.put(key, handler);
        }
        return handler;
    }

}

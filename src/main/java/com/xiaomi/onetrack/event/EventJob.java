/*
 * Builds an EventInfo from four strings on whatever thread runs it and enqueues the event in the
 * cache EventStore. One clock reading fills both the timestamp and the create time, so the two
 * always match.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

/**
 * Background job that turns one event (name, category, key, JSON payload) into an {@link EventInfo} and stores it.
 */
public class EventJob implements Runnable {

    private final String eventName;
    private final String category;
    private final String key;
    private final String payload;

    public EventJob(String eventName, String category, String key, String payload) {
        this.eventName = eventName;
        this.category = category;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            long now = System.currentTimeMillis();
            // A null or empty payload becomes an empty JSON object. Text that is not valid JSON
            // throws JSONException; the catch below logs it and the event is dropped.
            EventInfo info = new EventInfo.Builder()
                    .setEventName(eventName)
                    .setCategory(category)
                    .setKey(key)
                    .setPayload(payload == null || payload.isEmpty() ? new JSONObject() : new JSONObject(payload))
                    .setTimestamp(now)
                    .setCreateTime(now)
                    .build();
            com.xiaomi.onetrack.cache.EventStore.getInstance().enqueueEvent(info);
        } catch (Exception e) {
            Logger.error("EventJob", "event not stored: " + e.getMessage());
        }
    }
}

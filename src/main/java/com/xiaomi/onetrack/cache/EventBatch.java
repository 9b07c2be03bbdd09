package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch of cached events read from the store for upload: the events, their row ids, whether it is the last batch.
 */
public class EventBatch {

    public final JSONArray events;
    public final int size;
    public final ArrayList<Long> eventIds;
    /**
     * The fields are final, but the array and list inside stay changeable.
     */
    public final boolean isLastBatch;

    public EventBatch(JSONArray events, int size, ArrayList<Long> eventIds, boolean isLastBatch) {
        this.events = events;
        this.size = size;
        this.eventIds = eventIds;
        this.isLastBatch = isLastBatch;
    }
}

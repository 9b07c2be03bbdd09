/*
 * Process-wide singleton that forwards events to the cleanup event store and drops null ones
 * without a log line.
 */
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.event.EventInfo;

/**
 * Queue of events for the monitor store: an event put here is written by {@link EventStore} in the background.
 */
public class EventQueue {

    /**
     * Created eagerly at class load, so every caller shares this instance.
     */
    private static final EventQueue INSTANCE = new EventQueue();

    public static EventQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(EventInfo eventInfo) {
        if (eventInfo != null) {
            EventStore.getInstance().enqueue(eventInfo);
        }
    }
}

/*
 * Turns one event into a store record on whatever thread runs it, then hands the record to the
 * cleanup store's static insert. The task keeps no state beyond its two fields.
 */
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.cleanup.event.EventRecord;
import com.xiaomi.onetrack.event.EventInfo;

/**
 * Background insert of one event into the {@link EventStore} table.
 */
public class InsertTask implements Runnable {

    private final EventStore store;
    private final EventInfo eventInfo;

    public InsertTask(EventStore store, EventInfo eventInfo) {
        this.store = store;
        this.eventInfo = eventInfo;
    }

    @Override
    public void run() {
        EventRecord record = new EventRecord();
        record.setLevel(eventInfo.getPriority());
        // A null payload stores null content, not the text of an empty object.
        record.setContent(eventInfo.getPayload() != null ? eventInfo.getPayload().toString() : null);
        record.setExtra(eventInfo.getEventName());
        // A timestamp of zero or below is replaced by the current time, so every record gets a
        // positive time.
        record.setTimestamp(eventInfo.getTimestamp() > 0 ? eventInfo.getTimestamp() : System.currentTimeMillis());
        EventStore.insert(store, record);
    }
}

package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.cleanup.event.EventRecord;

import java.util.ArrayList;

/**
 * Events loaded for one upload round; finished is true when the table holds no more due events.
 */
public class EventQueryResult {

    /**
     * The events list is held as given. The constructor makes no copy.
     */
    public final int count;
    public final ArrayList<EventRecord> events;
    /**
     * False means another round should run.
     */
    public final boolean finished;

    public EventQueryResult(int count, ArrayList<EventRecord> events, boolean finished) {
        this.count = count;
        this.events = events;
        this.finished = finished;
    }
}

package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.event.EventRecord;
import java.util.ArrayList;

public class EventQueryResult {
    public Object events;
    public boolean finished;
    public EventQueryResult(int a0, ArrayList<EventRecord> a1, boolean a2) {
    }
}

package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.event2.EventInfo;

public class InsertTask {
    public InsertTask(EventStore a0, EventInfo a1) {
    }
}

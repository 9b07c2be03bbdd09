package com.xiaomi.onetrack.api;

import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

/**
 * Hands events read back from the file cache to the event store (via {@link com.xiaomi.onetrack.event.EventDispatcher}).
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String source, String eventName, String payload) {
        if (eventName == null || eventName.isEmpty()) {
            Logger.debug("EventDispatcher", "skip event without name from " + source);
            return;
        }
        com.xiaomi.onetrack.event.EventDispatcher.enqueueEvent(eventName, source, null, payload);
    }
}

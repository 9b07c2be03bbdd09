package com.xiaomi.onetrack.api;

/**
 * Receives the stored diagnostic events (event name, event content) when they are sent on.
 */
public interface EventCallback {
    void onEvent(String eventName, String eventContent);
}

package com.xiaomi.onetrack.api;

public class EventDispatcher {
    public static Object getInstance() { return null; }
}

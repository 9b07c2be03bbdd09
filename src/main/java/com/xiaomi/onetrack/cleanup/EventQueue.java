package com.xiaomi.onetrack.cleanup;

public class EventQueue {
    public static void getInstance() {}
}

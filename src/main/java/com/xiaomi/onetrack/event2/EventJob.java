package com.xiaomi.onetrack.event2;

public class EventJob {
    public EventJob(String a0, String a1, String a2, String a3) {
    }
}

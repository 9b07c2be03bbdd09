package com.xiaomi.onetrack.api;

public class EventCallback {
    public void onEvent(String a0, String a1) {}
}

package com.xiaomi.onetrack.cleanup.event;

public class EventRecord {
    public Object getEventName() { return null; }
    public void getType() {}
    public void setExtra(String a0) {}
    public void setLevel(int a0) {}
    public Object getLevel() { return null; }
    public Object getContent() { return null; }
    public Object getExtra() { return null; }

}

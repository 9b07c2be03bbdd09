package com.xiaomi.onetrack.api;

public class TrackEvent {
    public Object getEventName() { return null; }
    public boolean getAppVersionName() { return false; }
    public boolean getAppVersionCode() { return false; }
    public Object getTimestamp() { return null; }
    public Object getAppId() { return null; }
    public boolean getChannel() { return false; }
}

/*
 * Mutable holder for one event's name and the app id, channel and version facts it is reported
 * with; every field has a getter and setter, and nothing is checked.
 */
package com.xiaomi.onetrack.api;

/**
 * One event to report, with the app facts it was made under.
 */
public class TrackEvent {

    private String eventName;
    private String appId;
    private String channel;
    private String appVersionName;
    private String appVersionCode;
    /**
     * Set to the wall-clock time in milliseconds when the object is created; setTimestamp replaces
     * it.
     */
    private long timestamp = System.currentTimeMillis();

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

package com.xiaomi.onetrack.cleanup.event;

import android.text.TextUtils;

/**
 * One row of the monitor event table: level, content, extra (the address to report to), time, and the row number
 * (kept as channel). The uploader reads the address through {@link #getEventName()} and the row through {@link #getType()}.
 */
public class EventRecord {

    private int level;
    private String content;
    private String extra;
    private long timestamp;
    private int channel;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Same field as getExtra(): the report address is read under this name.
     */
    public String getEventName() {
        return extra;
    }

    /**
     * Same field as getChannel(): the row number is read under this name.
     */
    public int getType() {
        return channel;
    }

    /**
     * A record counts only with a non-empty extra and a positive timestamp, so a null extra or a
     * timestamp of 0 fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(extra) && timestamp > 0;
    }
}

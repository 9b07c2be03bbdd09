package com.norrinix;

/**
 * Base of the events reported about one ad (show, click, cache, display, loss). The sender of the event
 * (1 = the ad network wrapper) is set under one of four names by the different callers: type, source,
 * senderType and eventType all mean it; {@link #getSender()} reads whichever was set.
 */
public abstract class AdReportEvent {

    public AdInfo adInfo;
    public int type;
    public int source;
    public int senderType;
    public int eventType;
    /**
     * Stamped when the event is built, not when it is reported.
     */
    public long createTime = System.currentTimeMillis();
    public boolean success;

    protected AdReportEvent() {
    }

    protected AdReportEvent(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Uses the largest of the four sender fields, so those left at 0 do not count. If two are set
     * to different values, the larger one wins.
     */
    public int getSender() {
        return Math.max(Math.max(type, source), Math.max(senderType, eventType));
    }

    /**
     * Events start out unsuccessful until this is called.
     */
    public void markSuccess() {
        success = true;
    }

    public abstract String getName();

    @Override
    public String toString() {
        return getName() + "{uuid=" + (adInfo != null ? adInfo.getUuid() : null) + ", sender=" + getSender()
                + ", success=" + success + ", time=" + createTime + "}";
    }
}

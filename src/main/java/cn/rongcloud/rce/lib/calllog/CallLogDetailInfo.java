/*
 * Holds one call's record: type and status as enum values, start time and duration as longs, each
 * with a plain getter and setter and no checks.
 */
package cn.rongcloud.rce.lib.calllog;

/**
 * One call of a call log entry: type, how it went, start and duration (ms).
 */
public class CallLogDetailInfo {
    /**
     * type and status stay null until set; the two longs start at 0.
     */
    private CallType type;
    private CallStatus status;
    private long startTime;
    private long duration;

    public CallLogDetailInfo() {
    }

    public CallType getType() {
        return type;
    }

    public void setType(CallType type) {
        this.type = type;
    }

    public CallStatus getStatus() {
        return status;
    }

    public void setStatus(CallStatus status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}

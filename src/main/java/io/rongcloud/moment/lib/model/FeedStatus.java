package io.rongcloud.moment.lib.model;

/**
 * The state of a feed as the server keeps it: 0 shown, 1 deleted (kept as a placeholder row), 2 hidden (not stored).
 */
public enum FeedStatus {
    NORMAL(0, "normal"),
    DELETED(1, "deleted"),
    HIDDEN(2, "hidden");

    /**
     * The server's number; getFeedStatus matches on this, never on the ordinal.
     */
    private final int value;
    private final String msg;

    FeedStatus(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    /** The state for a server value; NORMAL for an unknown one. */
    public static FeedStatus getFeedStatus(int value) {
        for (FeedStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        // An unknown value falls back to NORMAL, so such a feed is treated as shown.
        return NORMAL;
    }

    public int getValue() {
        return value;
    }

    public String getMsg() {
        return msg;
    }
}

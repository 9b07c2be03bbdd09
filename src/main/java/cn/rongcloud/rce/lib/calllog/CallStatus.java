package cn.rongcloud.rce.lib.calllog;

/**
 * How a call in the call log went. The int value is stored in the call log table.
 */
public enum CallStatus {
    /**
     * The numbers are stored, so renaming or reordering constants is harmless, but changing a
     * number misreads existing rows.
     */
    INITIATING(0),
    OUTGOING(1),
    INCOMING(2),
    MISSED(3),
    REJECTED(4),
    CLOSED(5);

    private final int value;

    CallStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value reads as CLOSED.
     */
    public static CallStatus valueOf(int value) {
        for (CallStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        // So valueOf(9) or valueOf(-1) gives CLOSED, and the result is never null.
        return CLOSED;
    }
}

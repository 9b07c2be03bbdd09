package io.rongcloud.moment.lib.model;

/**
 * State of a moments message: normal, or its comment was deleted.
 */
public enum HistoryMsgStatus {
    /**
     * getValue, not the ordinal, is the number the server uses.
     */
    NORMAL(0),
    DELETED(1);

    private final int value;

    HistoryMsgStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

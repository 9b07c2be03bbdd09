package io.rongcloud.moment.lib.model;

/**
 * State of a moments message
 */
public enum HistoryMsgStatus {
     normal, or its comment was deleted.:NORMAL(0), DELETED(1);

    private final int value;

    HistoryMsgStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package io.rongcloud.moment.lib.model;

/**
 * Kind of a moments message
 */
public enum HistoryMsgType {
     a comment or a like.:COMMENT(0), LIKE(1);

    private final int value;

    HistoryMsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

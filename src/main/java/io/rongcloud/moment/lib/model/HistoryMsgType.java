package io.rongcloud.moment.lib.model;

/**
 * Kind of a moments message: a comment or a like.
 */
public enum HistoryMsgType {
    /**
     * The server sends 0 for a comment and 1 for a like.
     */
    COMMENT(0),
    LIKE(1);

    private final int value;

    HistoryMsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Pairs each entry source with an int code and a label; UNREAD_MESSAGE, with code 1, is the sole
 * constant.
 */
package io.rongcloud.moment.lib.model;

/**
 * 朋友圈进入方式
 */
public enum MomentFrom {
    UNREAD_MESSAGE(1, "unread_message");

    private int from;
    private String msg;

    MomentFrom(int from, String msg) {
        this.from = from;
        this.msg = msg;
    }

    public int getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Maps the integer comment kinds 0 and 1 to COMMENT and PRAISE, each with a label string.
 */
package io.rongcloud.moment.lib.model;

/**
 * 评论类型
 */
public enum CommentType {
    /**
     * 评论
     */
    COMMENT(0, "COMMENT"),
    /**
     * 点赞
     */
    PRAISE(1, "PRAISE");

    private int value;

    private String msg;

    CommentType(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    /**
     * Linear search over the constants; any value with no match, such as 5, falls back to COMMENT
     * rather than null.
     */
    public static CommentType getCommentType(int value) {
        CommentType[] values = CommentType.values();
        for (CommentType commentType : values) {
            if (value == commentType.getValue()) {
                return commentType;
            }
        }
        return COMMENT;
    }

    /**
     * Changes the shared enum constant itself, so later getCommentType lookups match the new
     * value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getValue() {
        return value;
    }

    public String getMsg() {
        return msg;
    }
}

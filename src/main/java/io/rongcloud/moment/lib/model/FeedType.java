/*
 * Maps the integer feed kinds 0 to 3 to text, image, video and text-with-image constants, each
 * with a label.
 */
package io.rongcloud.moment.lib.model;

/**
 * 朋友圈类型
 */
public enum FeedType {
    /**
     * 文本
     */
    TYPE_TEXT(0, "text"),
    /**
     * 图片
     */
    TYPE_IMAGE(1, "image"),
    /**
     * 视频
     */
    TYPE_VIDEO(2, "video"),

    TYPE_TEXT_AND_IMAGE(3,"text and image");

    private int value;

    private String msg;

    FeedType(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    /**
     * Returns the constant whose value matches; an unknown number such as 7 falls back to
     * TYPE_TEXT.
     */
    public static FeedType getFeedType(int value) {
        FeedType[] values = FeedType.values();
        for (FeedType feedType : values) {
            if (value == feedType.getValue()) {
                return feedType;
            }
        }
        return TYPE_TEXT;
    }

    public int getValue() {
        return value;
    }

    /**
     * Mutates the shared constant, which changes what getFeedType matches afterwards.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

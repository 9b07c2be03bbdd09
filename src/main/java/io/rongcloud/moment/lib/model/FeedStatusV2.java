package io.rongcloud.moment.lib.model;

/**
 * 朋友圈状态
 */
public class FeedStatusV2 {
    /**
     * 正常
     */
    public static final int NORMAL = 0;
    /**
     * 删除
     */
    public static final int DELETED = 1;
    /**
     * 没有改变
     */
    public static final int NO_CHANGE = 2;
}

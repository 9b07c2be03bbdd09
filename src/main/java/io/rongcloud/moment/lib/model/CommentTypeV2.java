package io.rongcloud.moment.lib.model;

/**
 * 评论类型
 */
public class CommentTypeV2 {
    /**
     * 评论
     */
    public static final int COMMENT = 0;
    /**
     * 点赞
     */
    public static final int PRAISE = 1;
}

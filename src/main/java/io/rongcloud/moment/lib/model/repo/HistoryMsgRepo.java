/*
 * Maps one server record of a like or comment to fields through Gson, with the snake_case keys
 * given by SerializedName and type and status taken by field name. Callers read it through plain
 * getters; nothing here checks or converts values.
 */
package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

/**
 * A moments message (a like or comment on the user's feeds, server answer): who, on which feed, what and when; status DELETED when the comment was removed.
 */
public class HistoryMsgRepo {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("feed_id")
    private String feedId;
    @SerializedName("user_id")
    private String userId;
    /**
     * Raw kind number; HistoryMsgType gives COMMENT as 0 and LIKE as 1, and this class does not
     * map it to that enum.
     */
    private int type;
    /**
     * Raw number matching HistoryMsgStatus, 0 NORMAL and 1 DELETED; when the key is missing it
     * stays 0.
     */
    private int status;
    @SerializedName("comment_content")
    private String commentContent;
    /**
     * Id the comment answers to, kept as sent.
     */
    @SerializedName("reply_to")
    private String replyTo;
    /**
     * Creation time from create_dt, kept as the server sends it; a missing key leaves 0.
     */
    @SerializedName("create_dt")
    private long createDt;

    public HistoryMsgRepo() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

}

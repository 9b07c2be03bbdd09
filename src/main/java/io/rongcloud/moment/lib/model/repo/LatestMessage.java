package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

/**
 * The newest of the unread moment messages (part of the unread count answer): who caused it (a comment or a
 * praise), on which feed, its type and when.
 */
public class LatestMessage {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("feed_id")
    private String feedId;
    /**
     * A raw server number for a comment or a praise, not mapped to an enum here.
     */
    private int type;
    private String content;
    /**
     * 0 when the answer has no "create_dt"; kept as sent.
     */
    @SerializedName("create_dt")
    private long createDt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }
}

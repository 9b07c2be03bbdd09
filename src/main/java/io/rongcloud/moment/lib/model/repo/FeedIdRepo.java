/*
 * Pairs a feed id with a timestamp and optional create and update times, read by Gson from
 * feed_id, timestamp, create_dt and update_dt.
 */
package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

public class FeedIdRepo {

    @SerializedName("feed_id")
    private String feedId;

    /**
     * A primitive long, so it reads 0 when absent, while the two Long times below stay null.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("create_dt")
    private Long createDt;

    @SerializedName("update_dt")
    private Long updateDt;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(Long createDt) {
        this.createDt = createDt;
    }

    public Long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(Long updateDt) {
        this.updateDt = updateDt;
    }

    /**
     * The only constructor takes the id and timestamp and leaves both times null. Without a no-arg
     * constructor, Gson creates instances without running any constructor.
     */
    public FeedIdRepo(String feedId, long timestamp) {
        this.feedId = feedId;
        this.timestamp = timestamp;
    }
}

/*
 * Pairs a feed id with a timestamp, which Gson reads from the keys id and timestamp; code can only
 * build one with both values, as there is no no-arg constructor.
 */
package io.rongcloud.moment.lib.model;

import com.google.gson.annotations.SerializedName;

public class FeedIdData {
    @SerializedName("id")
    private long feedId;
    @SerializedName("timestamp")
    private long timestamp;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public FeedIdData(long feedId, long timestamp) {
        this.feedId = feedId;
        this.timestamp = timestamp;
    }
}

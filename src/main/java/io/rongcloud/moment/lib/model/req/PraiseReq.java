/*
 * Carries the id of the feed to like, sent by Gson under the JSON key feed_id.
 */
package io.rongcloud.moment.lib.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * Body of liking a feed.
 */
public class PraiseReq {
    @SerializedName("feed_id")
    private String feedId;

    public PraiseReq() {
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}

/*
 * Wraps the list of feed id and timestamp pairs found under the JSON key feeds, which stays null
 * if that key is absent.
 */
package io.rongcloud.moment.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedIdDataList {
    @SerializedName("feeds")
    List<FeedIdData> feeds;

    public List<FeedIdData> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedIdData> feeds) {
        this.feeds = feeds;
    }
}

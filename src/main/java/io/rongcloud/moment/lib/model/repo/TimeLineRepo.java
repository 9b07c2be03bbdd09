package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A timeline page (server answer): the feed ids, newest first, and whether it is the end.
 */
public class TimeLineRepo {
    /**
     * Null when the answer has no "feed_ids" key; the getter hands that null on.
     */
    @SerializedName("feed_ids")
    private List<String> feedIds;
    /**
     * Gson fills this from "end"; a missing key leaves false, so the page reads as not the last.
     */
    private boolean end;

    public TimeLineRepo() {
    }

    public List<String> getFeedIds() {
        return feedIds;
    }

    public void setFeedIds(List<String> feedIds) {
        this.feedIds = feedIds;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

}

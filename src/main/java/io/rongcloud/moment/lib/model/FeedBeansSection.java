/*
 * One page of feed items plus an end-of-list flag.
 */
package io.rongcloud.moment.lib.model;

import io.rongcloud.moment.lib.model.repo.FeedRepo;

import java.util.ArrayList;
import java.util.List;

public class FeedBeansSection {
    List<FeedRepo> feedBeans;
    boolean end; // 是否到底了

    /**
     * Creates and keeps an empty list when none was set, so callers do not get null, and items
     * added to the returned list belong to this section.
     */
    public List<FeedRepo> getFeedBeans() {
        if (feedBeans == null) {
            feedBeans = new ArrayList<>();
        }
        return feedBeans;
    }

    public void setFeedBeans(List<FeedRepo> feedBeans) {
        this.feedBeans = feedBeans;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

}

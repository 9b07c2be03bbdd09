/*
 * Three mutable payload classes: a cover change with its privacy flag, a deleted feed's id, and an
 * updated FeedBean.
 */
package io.rongcloud.moment.kit;

import io.rongcloud.moment.lib.model.FeedBean;

public class Event {
    public static class ChangedCoverEvent {
        public String coverUrl;
        public boolean isPrivateActivity;
    }

    public static class DeleteFeedEvent {
        public long feedId;
    }

    public static class UpdateFeedEvent {
        public FeedBean feed;
    }
}

/*
 * Plain payload holders for cover changes, feed deletions and feed updates, each carrying only
 * public fields.
 */
package io.rongcloud.moment.lib;

import io.rongcloud.moment.lib.model.repo.FeedRepo;

public class Event {
    public static class ChangedCoverEvent {
        public String coverUrl;
        public boolean isPrivateActivity;
    }

    public static class DeleteFeedEvent {
        public String feedId;
    }

    public static class UpdateFeedEvent {
        public FeedRepo feed;
    }
}

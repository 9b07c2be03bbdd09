/*
 * Wraps one row of a messages list: either a footer marker or a message paired with the feed it
 * concerns, all filled through setters after the empty constructor.
 */
package io.rongcloud.moment.lib.model;

import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.HistoryMsgRepo;

/**
 * A row of the moments messages list: a message with its feed, or the list's footer.
 */
public class HistoryMsgData {
    /**
     * True marks the footer row; nothing here sets a message or feed for it, so both stay null
     * unless a caller sets them.
     */
    private boolean footView;
    private HistoryMsgRepo historyMsgRepo;
    private FeedRepo feedBean;

    public HistoryMsgData() {
    }

    public boolean isFootView() {
        return footView;
    }

    public void setFootView(boolean footView) {
        this.footView = footView;
    }

    public HistoryMsgRepo getHistoryMsgRepo() {
        return historyMsgRepo;
    }

    public void setHistoryMsgRepo(HistoryMsgRepo historyMsgRepo) {
        this.historyMsgRepo = historyMsgRepo;
    }

    public FeedRepo getFeedBean() {
        return feedBean;
    }

    public void setFeedBean(FeedRepo feedBean) {
        this.feedBean = feedBean;
    }

}

/*
 * Holds an unread count and a latest message, which Gson reads from count and latest_message. The
 * count reads 0 and the message null when their keys are absent.
 */
package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

public class UnreadCountRepo {
    private int count;
    @SerializedName("latest_message")
    private LatestMessage latestMessage;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public LatestMessage getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(LatestMessage latestMessage) {
        this.latestMessage = latestMessage;
    }
}

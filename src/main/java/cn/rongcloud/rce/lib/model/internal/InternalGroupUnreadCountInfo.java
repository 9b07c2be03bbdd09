package cn.rongcloud.rce.lib.model.internal;

/**
 * Number of unread join requests of the user's groups (server answer).
 */
public class InternalGroupUnreadCountInfo {
    /**
     * A missing field reads as 0, the same as no unread requests.
     */
    private int unreadCount;

    public InternalGroupUnreadCountInfo() {
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

}

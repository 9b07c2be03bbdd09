package cn.rongcloud.rce.kit.badge;

/**
 * Shows the unread count on the app's launcher icon, the way one launcher brand supports it.
 */
public interface IBadgeHandler {
    /**
     * count is the unread number, passed to the launcher unchanged.
     */
    void updateBadgeCount(int count);
}

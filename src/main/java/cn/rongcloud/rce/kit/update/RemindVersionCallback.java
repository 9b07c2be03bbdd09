package cn.rongcloud.rce.kit.update;

/**
 * Told by the "me" screen about things to flag on its tab: a new app version (true: a reminder update, false: a
 * forced one) and unread moment messages (whether to show the mark, and how many).
 */
public interface RemindVersionCallback {
    void onChanged(boolean isRemind);

    void onMomentUnReadMessage(boolean show, int count);
}

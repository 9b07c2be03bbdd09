/*
 * Callback fired when a conversation view has been created.
 */
package cn.rongcloud.rce.kit.ui.chat;

public interface OnChangeListener {
    void onConversationViewCreated();
}

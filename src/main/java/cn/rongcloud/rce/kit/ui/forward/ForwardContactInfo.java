/*
 * Extends SelectedContactInfo with its own conversation type and default icon fields, overriding
 * the four accessors so both values are stored and read here. Unset, the type is null and the icon
 * is 0.
 */
package cn.rongcloud.rce.kit.ui.forward;

import cn.rongcloud.group.SelectedContactInfo;

import io.rong.imlib.model.Conversation;

public class ForwardContactInfo extends SelectedContactInfo {
    private Conversation.ConversationType conversationType;
    private int defaultIcon;

    @Override
    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public int getDefaultIcon() {
        return defaultIcon;
    }

    @Override
    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }
}

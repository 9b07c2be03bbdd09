// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.model.UIConversation), written from the app's calls.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** A conversation shown by a legacy conversation provider. */
public class UIConversation {
    private final Conversation conversation;
    private Spannable conversationContent = new SpannableString("");

    public UIConversation(Conversation conversation) { this.conversation = conversation; }

    public static UIConversation obtain(Conversation conversation) { return new UIConversation(conversation); }

    public Conversation getConversation() { return conversation; }

    public String getUIConversationTitle() { return conversation.getConversationTitle(); }

    public long getUIConversationTime() { return conversation.getSentTime(); }

    public String getConversationTargetId() { return conversation.getTargetId(); }

    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }

    public String getConversationSenderId() { return conversation.getSenderUserId(); }

    public MessageContent getMessageContent() { return conversation.getLatestMessage(); }

    public Message.SentStatus getSentStatus() { return conversation.getSentStatus(); }

    public String getDraft() { return conversation.getDraft(); }

    public boolean getMentionedFlag() { return conversation.getMentionedCount() > 0; }

    public String getExtra() { return null; }

    public int getUnReadMessageCount() { return conversation.getUnreadMessageCount(); }

    public Conversation.ConversationNotificationStatus getNotificationStatus() { return conversation.getNotificationStatus(); }

    public Spannable getConversationContent() { return conversationContent; }

    public void setConversationContent(Spannable content) { conversationContent = content; }
}

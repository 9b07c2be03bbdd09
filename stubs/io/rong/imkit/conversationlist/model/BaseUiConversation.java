// Stand-in for the IM kit (io.rong.imkit.conversationlist.model.BaseUiConversation), written from the app's calls.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.SpannableString;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/** A conversation as the list shows it: the conversation (mCore) and its one-line summary. */
public class BaseUiConversation {
    public Conversation mCore;
    public SpannableString mConversationContent = new SpannableString("");
    protected Context mContext;

    public BaseUiConversation(Context context, Conversation conversation) {
        mContext = context;
        mCore = conversation;
        onConversationUpdate(conversation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onConversationUpdate(Conversation conversation) {
        mCore = conversation;
        MessageContent latest = conversation == null ? null : conversation.getLatestMessage();
        CharSequence text = "";
        if (conversation != null && conversation.getDraft() != null && !conversation.getDraft().isEmpty()) {
            text = "[草稿] " + conversation.getDraft();
        } else if (latest != null) {
            IMessageProvider p = RongConfigCenter.conversationConfig().getMessageProvider(latest);
            CharSequence s = p == null ? null : p.getSummarySpannable(mContext, latest);
            text = s == null ? "" : s;
        }
        mConversationContent = new SpannableString(text);
    }

    public String getConversationTargetId() { return mCore.getTargetId(); }

    public Conversation.ConversationType getConversationType() { return mCore.getConversationType(); }
}

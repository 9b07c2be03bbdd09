// Stand-in for the IM kit (io.rong.imkit.config.ConversationListBehaviorListener), written from the app's calls.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

/** Clicks in the conversation list; return true when handled. */
public interface ConversationListBehaviorListener {
    boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

    boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

    boolean onConversationLongClick(Context context, View view, BaseUiConversation conversation);

    default boolean onConversationClick(Context context, View view, BaseUiConversation conversation) { return false; }
}

// Stand-in for the IM kit (io.rong.imkit.config.ConversationClickListener), written from the app's calls.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/** Clicks inside a conversation; return true when handled. */
public interface ConversationClickListener {
    boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

    /**
     * In this stub, this method and those below have bodies that return false, so an implementer
     * may leave them out; the kit's interface gives none of them a body.
     */
    default boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) { return false; }

    default boolean onMessageClick(Context context, View view, Message message) { return false; }

    default boolean onMessageLongClick(Context context, View view, Message message) { return false; }

    default boolean onMessageLinkClick(Context context, String link, Message message) { return false; }

    default boolean onReadReceiptStateClick(Context context, Message message) { return false; }
}

// Stand-in for the IM kit (io.rong.imkit.conversationlist.model.GatheredConversation), written from the app's calls.
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/** One list entry standing for all conversations of a gathered type. */
public class GatheredConversation extends BaseUiConversation {
    public Conversation.ConversationType mGatheredType;

    public GatheredConversation(Context context, Conversation conversation) {
        super(context, conversation);
        mGatheredType = conversation.getConversationType();
    }
}

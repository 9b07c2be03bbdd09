// Stand-in for the IM kit (io.rong.imkit.feature.mention.IMentionedInputListener), written from the app's calls.
package io.rong.imkit.feature.mention;

import io.rong.imlib.model.Conversation;

/** Told when '@' is typed in a group input; true when the app shows its own member picker. */
public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}

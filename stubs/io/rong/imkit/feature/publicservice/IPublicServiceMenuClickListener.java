// Stand-in for the IM kit (io.rong.imkit.feature.publicservice.IPublicServiceMenuClickListener), written from the app's calls.
package io.rong.imkit.feature.publicservice;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;

/** Told of a tap on a public account's menu; true when handled. */
public interface IPublicServiceMenuClickListener {
    boolean onClick(Conversation.ConversationType conversationType, String targetId, PublicServiceMenuItem menuItem);
}

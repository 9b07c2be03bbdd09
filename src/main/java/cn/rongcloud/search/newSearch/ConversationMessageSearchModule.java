/*
 * Message search limited to one conversation, for use as a sub-module. The constructor fills the
 * conversation type, id, context and title through the parent's setters. The stored title is shown
 * as the module title, and the category label comes from a string resource.
 */
package cn.rongcloud.search.newSearch;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.SubSearchableModule;

import io.rong.imlib.model.Conversation;

public class ConversationMessageSearchModule extends MessageSearchModule
    implements SubSearchableModule<MessageSearchModule.MessageSearchResultWrapper> {
  public ConversationMessageSearchModule(
      Context context,
      Conversation.ConversationType conversationType,
      String conversationId,
      String title) {
    setConversationType(conversationType);
    setConversationId(conversationId);
    setContext(context);
    setConversationTitle(title);
  }

  @Override
  public String getTitle() {
    return conversationTitle;
  }

  @Override
  public String getCategoryName(Context context) {
    return context.getResources().getString(R.string.rce_tab_chat);
  }
}

// Stand-in for the IM kit (io.rong.imkit.conversation.MessageListAdapter), written from the app's calls.
package io.rong.imkit.conversation;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.IViewProviderListener;

/** Rows of a conversation, made by the message item providers registered in RongConfigCenter. */
public class MessageListAdapter extends BaseAdapter<UiMessage> {
    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        super(listener, RongConfigCenter.conversationConfig().getMessageListProvider());
    }
}

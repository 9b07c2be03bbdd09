// Stand-in for the IM kit (io.rong.imkit.conversationlist.ConversationListAdapter), written from the app's calls.
package io.rong.imkit.conversationlist;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.BaseAdapter;

/** Rows of the conversation list, made by the list's providers in RongConfigCenter. */
public class ConversationListAdapter extends BaseAdapter<BaseUiConversation> {
    public ConversationListAdapter() {
        mProviderManager = RongConfigCenter.conversationListConfig().getProviderManager();
    }
}

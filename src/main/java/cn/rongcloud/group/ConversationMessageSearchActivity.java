/*
 * Opens a message search limited to one conversation. The conversation's id, type and title come
 * from intent extras and are handed to the search module that the base activity asks for.
 */
package cn.rongcloud.group;

import android.os.Bundle;

import cn.rongcloud.search.newSearch.ConversationMessageSearchModule;
import cn.rongcloud.searchx.BaseSearchActivity;
import cn.rongcloud.searchx.SearchableModule;

import io.rong.imlib.model.Conversation;

public class ConversationMessageSearchActivity extends BaseSearchActivity {
    private String conversationId;
    private Conversation.ConversationType conversationType;
    private String conversationTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set while the base
        // activity is being created. A missing type falls back to setValue(0).
        conversationId = getIntent().getStringExtra("conversationId");
        conversationType = Conversation.ConversationType.setValue(getIntent().getIntExtra("conversationType", 0));
        conversationTitle = getIntent().getStringExtra("conversationTitle");

        super.onCreate(savedInstanceState);
    }

    @Override
    public SearchableModule onResolveSearchableModule() {
        return new ConversationMessageSearchModule(this, conversationType, conversationId, conversationTitle);
    }
}

// Stand-in for the IM kit (io.rong.imkit.config.ConversationListConfig), written from the app's calls.
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;

/** The conversation list's providers, data processor and click listener. */
public class ConversationListConfig {
    private final ProviderManager<BaseUiConversation> providerManager = new ProviderManager<>();
    private ConversationListBehaviorListener listener;
    private BaseDataProcessor<Conversation> dataProcessor = new BaseDataProcessor<>();

    ConversationListConfig() { providerManager.setDefaultProvider(new BaseConversationProvider()); }

    public ProviderManager<BaseUiConversation> getProviderManager() { return providerManager; }

    public ConversationListBehaviorListener getListener() { return listener; }

    public void setBehaviorListener(ConversationListBehaviorListener listener) { this.listener = listener; }

    public BaseDataProcessor<Conversation> getDataProcessor() { return dataProcessor; }

    public void setDataProcessor(BaseDataProcessor<Conversation> processor) { dataProcessor = processor == null ? new BaseDataProcessor<>() : processor; }
}

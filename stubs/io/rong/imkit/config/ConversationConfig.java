// Stand-in for the IM kit (io.rong.imkit.config.ConversationConfig), written from the app's calls.
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.conversation.messgelist.provider.*;
import io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructSightMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider;
import io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.location.provider.LocationMessageItemProvider;

/** The conversation screen's item providers, more-actions and click listener. */
public class ConversationConfig {
    private final ProviderManager<UiMessage> providerManager = new ProviderManager<>();
    private final List<IClickActions> moreClickActions = new ArrayList<>();
    private ConversationClickListener conversationClickListener;
    private boolean showMoreClickAction = true;

    ConversationConfig() {
        List<IViewProvider<UiMessage>> p = providerManager.getAllProvider();
        p.add(new TextMessageItemProvider());
        p.add(new ImageMessageItemProvider());
        p.add(new FileMessageItemProvider());
        p.add(new SightMessageItemProvider());
        p.add(new GIFMessageItemProvider());
        p.add(new VoiceMessageItemProvider());
        p.add(new HQVoiceMessageItemProvider());
        p.add(new RichContentMessageItemProvider());
        p.add(new InformationNotificationMessageItemProvider());
        p.add(new RecallNotificationMessageItemProvider());
        p.add(new DestructTextMessageItemProvider());
        p.add(new DestructImageMessageItemProvider());
        p.add(new DestructSightMessageItemProvider());
        p.add(new DestructVoiceMessageItemProvider());
        p.add(new PublicServiceRichContentMessageProvider());
        p.add(new LocationMessageItemProvider());
        providerManager.setDefaultProvider(new UnknownMessageItemProvider());
    }

    public ProviderManager<UiMessage> getMessageListProvider() { return providerManager; }

    public void addMessageProvider(IMessageProvider<?> provider) { providerManager.addProvider(provider); }

    public void replaceMessageProvider(Class<?> oldProviderClass, IMessageProvider<?> provider) {
        providerManager.replaceProvider(oldProviderClass, provider);
    }

    public IMessageProvider<?> getMessageProvider(io.rong.imlib.model.MessageContent content) {
        for (IViewProvider<UiMessage> p : providerManager.getAllProvider()) {
            if (p instanceof IMessageProvider && ((IMessageProvider<?>) p).isSummaryType(content)) return (IMessageProvider<?>) p;
        }
        return null;
    }

    public void addMoreClickAction(int index, IClickActions action) { moreClickActions.add(Math.min(index, moreClickActions.size()), action); }

    public List<IClickActions> getMoreClickActions() { return moreClickActions; }

    public void setShowMoreClickAction(boolean show) { showMoreClickAction = show; }

    public boolean isShowMoreClickAction() { return showMoreClickAction; }

    public ConversationClickListener getConversationClickListener() { return conversationClickListener; }

    public void setConversationClickListener(ConversationClickListener listener) { conversationClickListener = listener; }
}

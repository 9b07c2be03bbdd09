// Stand-in for the IM kit (io.rong.imkit.feature.destruct.DestructExtensionModule), written from the app's calls.
package io.rong.imkit.feature.destruct;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** Offers the burn-after-reading plugin in private chats. */
public class DestructExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> out = new ArrayList<>();
        if (conversationType == Conversation.ConversationType.PRIVATE) out.add(new DestructPlugin());
        return out;
    }
}

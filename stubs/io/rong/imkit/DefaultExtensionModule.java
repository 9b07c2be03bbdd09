// Stand-in for the IM kit (io.rong.imkit.DefaultExtensionModule), written from the app's calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

/** The kit's own module: the picture and file plugins. */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> out = new ArrayList<>();
        out.add(new ImagePlugin());
        if (conversationType != Conversation.ConversationType.CHATROOM) out.add(new FilePlugin());
        return out;
    }
}

// Stand-in for the IM kit (io.rong.imkit.manager.InternalModuleManager), written from the app's calls.
package io.rong.imkit.manager;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** The kit's built-in call/location plugins; none are built in here (no call or map module), so the list starts empty. */
public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    public static InternalModuleManager getInstance() { return INSTANCE; }

    public List<IPluginModule> getInternalPlugins(Conversation.ConversationType conversationType) { return new ArrayList<>(); }
}

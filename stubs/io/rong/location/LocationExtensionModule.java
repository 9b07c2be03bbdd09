// Stand-in for the location plugin (io.rong.location.LocationExtensionModule), written from the app's calls.
package io.rong.location;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imlib.model.Conversation;

/** Offers the location plugin in the more board. */
public class LocationExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> out = new ArrayList<>();
        out.add(new DefaultLocationPlugin());
        return out;
    }
}

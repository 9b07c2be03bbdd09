// Stand-in for the IM kit (io.rong.imkit.conversation.extension.DefaultExtensionConfig), written from the app's calls.
package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** Which plugins and emoticon tabs a conversation's input bar offers: those of all registered modules. */
public class DefaultExtensionConfig {
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> out = new ArrayList<>();
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> p = m.getPluginModules(conversationType);
            if (p != null) out.addAll(p);
        }
        return out;
    }

    public List<IEmoticonTab> getEmoticonTabs(Conversation.ConversationType conversationType, String targetId) {
        List<IEmoticonTab> out = new ArrayList<>();
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IEmoticonTab> t = m.getEmoticonTabs();
            if (t != null) out.addAll(t);
        }
        return out;
    }
}

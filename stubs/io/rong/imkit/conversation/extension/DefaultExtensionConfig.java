// Stand-in for the IM kit (io.rong.imkit.conversation.extension.DefaultExtensionConfig), written from the app's calls.
package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** The emoticon tabs of all registered modules, keyed by the module's class name. */
    public Map<String, List<IEmoticonTab>> getEmoticonTabs(Conversation.ConversationType conversationType, String targetId) {
        Map<String, List<IEmoticonTab>> out = new LinkedHashMap<>();
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IEmoticonTab> t = m.getEmoticonTabs();
            if (t != null && !t.isEmpty()) out.put(m.getClass().getName(), new ArrayList<>(t));
        }
        return out;
    }
}

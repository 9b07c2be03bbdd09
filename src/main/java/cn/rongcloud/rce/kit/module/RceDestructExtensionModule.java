/*
 * Builds the plugin list for the destruct extension. getPluginModules returns a list with one
 * RceDestructPlugin only when three checks pass: the conversation is private, the
 * rc_open_destruct_plugin boolean resource is true, and CacheTask reports traceless mode open.
 * Otherwise it returns an empty list, and nothing from the superclass is added.
 */
package cn.rongcloud.rce.kit.module;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.plugin.RceDestructPlugin;
import cn.rongcloud.rce.lib.CacheTask;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.feature.destruct.DestructExtensionModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RceDestructExtensionModule extends DestructExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        boolean privateSupported = Conversation.ConversationType.PRIVATE.equals(conversationType);
        boolean destructPluginEnable =
                BaseApplication.getContext().getResources().getBoolean(R.bool.rc_open_destruct_plugin);
        boolean openRceTraceless = CacheTask.getInstance().isOpenRceTraceless();
        // All three checks must pass. A group conversation, a false resource or traceless mode off
        // each leaves the list empty, and a new list is built on every call.
        if (privateSupported && destructPluginEnable && openRceTraceless) {
            pluginModules.add(new RceDestructPlugin());
        }
        return pluginModules;
    }
}

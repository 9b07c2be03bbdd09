/*
 * Supplies the conversation extension that adds a favorites entry to the chat input's plugin
 * panel. The framework calls the lifecycle hooks, which are empty here, and asks getPluginModules
 * for each conversation type; only private, group and public-service chats get a FavoritesPlugin.
 */
package cn.rongcloud.rce.kit.ui.favorites.plugin;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class FavoritesExtensionModule implements IExtensionModule {
    @Override
    public void onInit(Context context, String appKey) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onAttachedToExtension(Fragment fragment, RongExtension extension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // No emoticon tabs are contributed, and callers receive null rather than an empty list.
        return null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call, so any other conversation type, such as a chat room,
        // gets an empty list and no favorites button.
        List<IPluginModule> moduleList = new ArrayList<>();
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)
                || conversationType.equals(Conversation.ConversationType.GROUP)
                || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            moduleList.add(new FavoritesPlugin());
        }
        return moduleList;
    }
}

// Stand-in for the IM kit (io.rong.imkit.conversation.extension.IExtensionModule), written from the app's calls.
package io.rong.imkit.conversation.extension;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** A module that adds plugins and emoticon tabs to the input bar and hears about connection and messages. */
public interface IExtensionModule {
    default void onInit(Context context, String appKey) {}

    default void onConnect(String token) {}

    default void onAttachedToExtension(Fragment fragment, RongExtension extension) {}

    default void onDetachedFromExtension() {}

    default void onReceivedMessage(Message message) {}

    default List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) { return Collections.emptyList(); }

    default List<IEmoticonTab> getEmoticonTabs() { return Collections.emptyList(); }

    default void onDisconnect() {}
}

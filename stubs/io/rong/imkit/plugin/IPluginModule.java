// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.plugin.IPluginModule), written from the app's calls.
package io.rong.imkit.plugin;

/** Legacy name of the input bar plugin interface. */
public interface IPluginModule extends io.rong.imkit.conversation.extension.component.plugin.IPluginModule {
}

// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.plugin.ImagePlugin), written from the app's calls.
package io.rong.imkit.plugin;

/** Legacy name of the picture plugin. */
public class ImagePlugin extends io.rong.imkit.conversation.extension.component.plugin.ImagePlugin implements IPluginModule {
}

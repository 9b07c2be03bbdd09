// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.widget.provider.FilePlugin), written from the app's calls.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

/** Legacy name of the file plugin. */
public class FilePlugin extends io.rong.imkit.conversation.extension.component.plugin.FilePlugin implements IPluginModule {
}

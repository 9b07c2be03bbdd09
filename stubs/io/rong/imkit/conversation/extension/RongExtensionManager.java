// Stand-in for the IM kit (io.rong.imkit.conversation.extension.RongExtensionManager), written from the app's calls.
package io.rong.imkit.conversation.extension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.feature.mention.IExtensionEventWatcher;

/** The input bar's modules, config and event watchers. */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();
    private final List<IExtensionEventWatcher> watchers = new CopyOnWriteArrayList<>();
    private DefaultExtensionConfig config = new DefaultExtensionConfig();

    private RongExtensionManager() { modules.add(new DefaultExtensionModule()); }

    public static RongExtensionManager getInstance() { return INSTANCE; }

    public List<IExtensionModule> getExtensionModules() { return modules; }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) modules.add(module);
    }

    public void registerExtensionModule(int index, IExtensionModule module) {
        if (module != null && !modules.contains(module)) modules.add(Math.min(index, modules.size()), module);
    }

    public void unregisterExtensionModule(IExtensionModule module) { modules.remove(module); }

    public void setExtensionConfig(DefaultExtensionConfig config) { this.config = config == null ? new DefaultExtensionConfig() : config; }

    public DefaultExtensionConfig getExtensionConfig() { return config; }

    public void addExtensionEventWatcher(IExtensionEventWatcher watcher) { if (watcher != null && !watchers.contains(watcher)) watchers.add(watcher); }

    public void removeExtensionEventWatcher(IExtensionEventWatcher watcher) { watchers.remove(watcher); }

    public List<IExtensionEventWatcher> getExtensionEventWatcher() { return watchers; }
}

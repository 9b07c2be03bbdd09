/*
 * Decides which input-panel plugins a conversation offers, and in what order. The image plugin
 * always comes first. Group, discussion, private and encrypted chats then get the library's
 * internal plugins, with audio and video swapped for their Rce versions or dropped, followed by a
 * location plugin when that feature is on. Public-service chats get only the location plugin. The
 * file plugin is added for every type except encrypted. The destruct plugin is added only in
 * private chats, and only when a resource flag and a cache flag are both on. The LinkedHashSet
 * keeps insertion order, and that order is the order of the returned list.
 */
package cn.rongcloud.rce.kit.provider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.plugin.RceAudioPlugin;
import cn.rongcloud.rce.kit.ui.plugin.RceDestructPlugin;
import cn.rongcloud.rce.kit.ui.plugin.RceVideoPlugin;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class RceExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // 调试用的log
        RLog.d("pluginModuleName", conversationType.getName());
        //默认拥有ImagePlugin
        Set<IPluginModule> pluginModules = new LinkedHashSet<>();
        pluginModules.clear();
        pluginModules.add(new ImagePlugin());

        // The iterator edits the internal list in place through set and remove, so the later
        // addAll already carries the swaps and removals.
        ListIterator<IPluginModule> iterator;
        if (conversationType.equals(Conversation.ConversationType.GROUP)
                || conversationType.equals(Conversation.ConversationType.DISCUSSION)
                || conversationType.equals(Conversation.ConversationType.PRIVATE)
                || conversationType.equals(Conversation.ConversationType.ENCRYPTED)) {
            List<IPluginModule> list = InternalModuleManager.getInstance().getInternalPlugins(conversationType);

            iterator = list.listIterator();
            RLog.d("pluginModuleName", "" + list.size());
            while (iterator.hasNext()) {
                IPluginModule module = iterator.next();
                // Plugins are matched by simple class name. Only AudioPlugin and VideoPlugin are
                // changed; all other internal plugins pass through untouched.
                String moduleName = module.getClass().getSimpleName();
                RLog.d("pluginModuleName", moduleName);
                /**
                 * 根据开关替换或去除音视频插件
                 */
                if ("AudioPlugin".equals(moduleName)) {
                    // A plugin is swapped for its Rce version only when both the feature flag and
                    // the audio/video cache switch are on; if either is off, it is removed.
                    if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO)) {
                        if (CacheTask.getInstance().isOpenAudioAndVideo()) {
                            iterator.set(new RceAudioPlugin());
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                } else if ("VideoPlugin".equals(moduleName)) {
                    if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO)) {
                        if (CacheTask.getInstance().isOpenAudioAndVideo()) {
                            iterator.set(new RceVideoPlugin());
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

            // The edited internal plugins go in after the image plugin and before location, file
            // and destruct.
            pluginModules.addAll(list);
            // 位置插件
            if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCATION)) {
                // Encrypted chats get the default location plugin; the other three types get the
                // combined one.
                if (!conversationType.equals(Conversation.ConversationType.ENCRYPTED)) {
                    pluginModules.add(new CombineLocationPlugin());
                } else {
                    pluginModules.add(new DefaultLocationPlugin());
                }
            }
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            // 位置插件
            if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCATION)) {
                pluginModules.add(new DefaultLocationPlugin());
            }
        }

        // This check covers every conversation type, including ones outside both branches above,
        // which end up with just the image and file plugins.
        if (!conversationType.equals(Conversation.ConversationType.ENCRYPTED)) {
            pluginModules.add(new FilePlugin());
        }

        // 私聊中按开关添加阅后即焚插件
        boolean isPrivate = Conversation.ConversationType.PRIVATE.equals(conversationType);
        boolean isDestructEnabled = BaseApplication.getContext().getResources().getBoolean(R.bool.rc_open_destruct_plugin);
        boolean isTraceless = CacheTask.getInstance().isOpenRceTraceless();
        // All three conditions must hold, so a group chat never gets this plugin, whatever the
        // flags say.
        if (isPrivate && isDestructEnabled && isTraceless) {
            pluginModules.add(new RceDestructPlugin());
        }

        // The set is copied into an ArrayList, which keeps the set's insertion order.
        List<IPluginModule> modules = new ArrayList<>(pluginModules);

        return modules;
    }
}

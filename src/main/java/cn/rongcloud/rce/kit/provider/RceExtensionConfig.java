/*
 * Builds the ordered list of input-panel plugins offered for one conversation. The list depends on
 * the conversation type, on feature switches from FeatureConfigManager and CacheTask, and on
 * whether the target is the configured file-transfer robot. Plugins created here are mixed with
 * plugins pulled from extension modules registered in RongExtensionManager, which
 * addModulePluginFromRegister finds by class name. A LinkedHashSet keeps insertion order, so the
 * panel order follows the order of the add calls, and it drops any plugin equal to one already
 * added. Emoticon tabs are left to the default configuration.
 */
package cn.rongcloud.rce.kit.provider;

import cn.rongcloud.rce.kit.module.RceDestructExtensionModule;
import cn.rongcloud.rce.kit.module.RceSightExtensionModule;
import cn.rongcloud.rce.kit.ui.plugin.RceAudioPlugin;
import cn.rongcloud.rce.kit.ui.plugin.RceVideoPlugin;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.common.RLog;
import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.location.LocationExtensionModule;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RceExtensionConfig extends DefaultExtensionConfig {
    private static final String TAG = "RceExtensionModule";

    /**
     * 获取插件模板列表，如不重写使用默认的PluginModule
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        RLog.d("pluginModuleName", conversationType.getName());
        Set<IPluginModule> pluginModuleSet = new LinkedHashSet<>();
        pluginModuleSet.add(new ImagePlugin());
        addModulePluginFromRegister(conversationType, RceSightExtensionModule.class, pluginModuleSet);//视频
        // True only when the target id equals the robot id; the flag removes the audio, video and
        // RceDestructExtensionModule plugins further down.
        boolean isChatWithRobot = FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId);
        // These are the chat-style conversation types. The public service types get only location
        // from the branch below, and any other type gets no audio, video or location plugin.
        if (conversationType.equals(Conversation.ConversationType.GROUP)
                || conversationType.equals(Conversation.ConversationType.DISCUSSION)
                || conversationType.equals(Conversation.ConversationType.PRIVATE)
                || conversationType.equals(Conversation.ConversationType.ENCRYPTED)) {
            if (!isChatWithRobot) {
                //语音
                if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO) && CacheTask.getInstance().isOpenAudioAndVideo()) {
                    pluginModuleSet.add(new RceAudioPlugin());
                }
                //视频
                if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO) && CacheTask.getInstance().isOpenAudioAndVideo()) {
                    pluginModuleSet.add(new RceVideoPlugin());

                }
            }

            if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCATION)) {//位置
                addModulePluginFromRegister(conversationType, LocationExtensionModule.class, pluginModuleSet);
            }
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_LOCATION)) {//位置
                addModulePluginFromRegister(conversationType, LocationExtensionModule.class, pluginModuleSet);
            }
        }

        //加密会话和公众号会话不提供文件插件
        if (!conversationType.equals(Conversation.ConversationType.ENCRYPTED) &&
                !conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE) &&
                !conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            pluginModuleSet.add(new FilePlugin());
        }

        // Example: a PRIVATE chat with the robot and every flag on yields image, sight plugins,
        // location plugins, file and contact card, with no audio, video or destruct entries.
        if (!isChatWithRobot) {
            addModulePluginFromRegister(conversationType, RceDestructExtensionModule.class, pluginModuleSet);
        }
        addModulePluginFromRegister(conversationType, ContactCardExtensionModule.class, pluginModuleSet);
        // The set is copied into a new list in set order, so the caller gets no reference to the
        // set itself.
        return new ArrayList<>(pluginModuleSet);
    }

    /**
     * Finds the first registered module whose canonical class name equals that of the given class
     * and adds every plugin it returns for this conversation type. Returns true only if that
     * module gave a non-empty list. The search stops at the first match even when that match
     * yields nothing, and a missing manager or an empty registry returns false. The callers here
     * ignore the result.
     */
    private boolean addModulePluginFromRegister(Conversation.ConversationType conversationType, Class<? extends IExtensionModule> extensionModuleName, Set<IPluginModule> pluginModuleSet) {
        RongExtensionManager extensionManager = RongExtensionManager.getInstance();
        if (extensionManager == null) {
            return false;
        }

        List<IExtensionModule> moduleList = extensionManager.getExtensionModules();
        if (moduleList != null && moduleList.size() > 0) {
            for (IExtensionModule extensionModule : moduleList) {
                if (extensionModule != null
                        && extensionModule.getClass().getCanonicalName().equals(extensionModuleName.getCanonicalName())) {
                    List<IPluginModule> list = extensionModule.getPluginModules(conversationType);
                    if (list != null && list.size() > 0) {
                        pluginModuleSet.addAll(list);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 遍历筛选，module是否符合列表中的任何一个
     */
    private boolean isContainModule(IExtensionModule extensionModule, List<String> extensionModuleNames) {
        if (extensionModuleNames != null && extensionModuleNames.size() > 0 && extensionModule != null) {
            for (String name : extensionModuleNames) {
                String moduleClassName = extensionModule.getClass().getCanonicalName();
                if (name.equals(moduleClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取表情模板列表，提供给默认的表情PluginModule做展示。
     */
    @Override
    public Map<String, List<IEmoticonTab>> getEmoticonTabs(Conversation.ConversationType conversationType, String targetId) {
        return super.getEmoticonTabs(conversationType, targetId);
    }

}

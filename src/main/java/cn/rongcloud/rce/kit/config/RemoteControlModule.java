/*
 * Loads an optional remote-control extension module and its plugin class by name; isEnabled
 * requires both the remote-control feature switch and a loadable module class.
 */
package cn.rongcloud.rce.kit.config;

import android.content.Context;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imkit.conversation.extension.IExtensionModule;

import java.lang.reflect.Constructor;

public class RemoteControlModule {

    private static final String TAG = RemoteControlModule.class.getSimpleName();

    private static final String path = "io.rong.wrapper.RemoteControlExtensionModule";
    private static final String pluginClass = "io.rong.plugin.RemoteControlPlugin";

    /**
     * Builds the module through its Context constructor; failures are logged with the exception
     * message and give null.
     */
    public static IExtensionModule getInstance(Context context) {
        IExtensionModule module = null;
        try {
            Class<?> cls = Class.forName(path);
            Constructor constructor = cls.getConstructor(Context.class);
            module = (IExtensionModule) constructor.newInstance(context);
        } catch (Exception e) {
            RceLog.e(TAG, "No module: " + e.getMessage());
        }
        return module;
    }

    /**
     * Checks only the wrapper module class; the plugin class is looked up separately and may still
     * be absent.
     */
    public static boolean isMounted() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName(path);
            if (cls != null) {
                result = true;
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * Returns null when the plugin class cannot be loaded.
     */
    public static Class getPluginClass() {
        Class<?> cls = null;
        try {
            cls = Class.forName(pluginClass);
        } catch (Exception e) {}
        return cls;
    }

    public static boolean isEnabled(){
        return FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_REMOTE_CONTROL)&&isMounted();
    }
}

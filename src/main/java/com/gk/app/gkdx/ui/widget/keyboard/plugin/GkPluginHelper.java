/*
 * Builds keyboard plugin items, each pairing a display name, an icon resource and an action key.
 * Some builders also read the permission type list: the album item folds types 2 and 6 into a bit
 * state, and the SMS template item records whether type 8 is present. The full list is assembled
 * in a fixed order. Two lookups map an action key to its name or icon, with fallbacks for keys
 * they do not know.
 */
package com.gk.app.gkdx.ui.widget.keyboard.plugin;

import com.gk.app.gkdx.R;

import java.util.ArrayList;
import java.util.List;

public class GkPluginHelper {

    public GkPluginHelper() {
    }

    /**
     * 根据action获取插件对象
     */
    @Deprecated
    public static GkPluginModule getPluginByAction(String action) {
        // Derives name and icon from the action through the two lookups, so an unknown action
        // yields the unknown name and the default icon; state stays 0.
        return new GkPluginModule(getPluginNameByAction(action), getPluginIconByAction(action), action);
    }

    public static GkPluginModule getAlbumPlugin(ArrayList<Integer> types) {
        // Bit 0 marks type 2 and bit 1 marks type 6. For example, types [2, 6] give 3, [6] gives
        // 2, and neither gives 0.
        int state = 0;
        if (types.contains(2)) state |= 1;
        if (types.contains(6)) state |= 1 << 1;
        return new GkPluginModule("相册", R.mipmap.gkdx_plugin_album, GkPluginConst.PLUGIN_ALBUM, state);
    }

    public static GkPluginModule getCameraPlugin() {
        return new GkPluginModule("拍照", R.mipmap.gkdx_plugin_camera, GkPluginConst.PLUGIN_CAMERA);
    }

    public static GkPluginModule getVideoPlugin() {
        return new GkPluginModule("视频", R.mipmap.gkdx_plugin_video, GkPluginConst.PLUGIN_VIDEO);
    }

    public static GkPluginModule getSmsMouldPlugin(ArrayList<Integer> types) {
        GkPluginModule module = new GkPluginModule("短信模板", R.mipmap.gkdx_plugin_sms_mould, GkPluginConst.PLUGIN_SMS_MOULD);
        // Type 8 is the same code the jail setting interceptor requires for the postcard action.
        module.setPostCardState(types.contains(8));
        return module;
    }

    public static GkPluginModule getCloudLetterPlugin() {
        return new GkPluginModule("云家书", R.mipmap.gkdx_plugin_cloud_letter, GkPluginConst.PLUGIN_CLOUD_LETTER);
    }

    public static GkPluginModule getPostCardPlugin() {
        return new GkPluginModule("明信片", R.mipmap.gkdx_plugin_postcard, GkPluginConst.PLUGIN_POSTCARD);
    }

    //根据action获取插件名称
    public static String getPluginNameByAction(String action) {
        // A null action throws NullPointerException from the string switch. Any other unlisted key
        // falls through to the default.
        switch (action) {
            case GkPluginConst.PLUGIN_ALBUM:
                return "相册";

            case GkPluginConst.PLUGIN_CAMERA:
                return "拍照";

            case GkPluginConst.PLUGIN_VIDEO:
                return "视频";

            case GkPluginConst.PLUGIN_CLOUD_LETTER:
                return "云家书";

            case GkPluginConst.PLUGIN_SMS_MOULD:
                return "短信模板";

            case GkPluginConst.PLUGIN_POSTCARD:
                return "明信片";

            default:
                return "未知";
        }
    }

    //根据action获取图标
    public static int getPluginIconByAction(String action) {
        switch (action) {
            case GkPluginConst.PLUGIN_ALBUM:
                return R.mipmap.gkdx_plugin_album;

            case GkPluginConst.PLUGIN_CAMERA:
                return R.mipmap.gkdx_plugin_camera;

            case GkPluginConst.PLUGIN_VIDEO:
                return R.mipmap.gkdx_plugin_video;

            case GkPluginConst.PLUGIN_CLOUD_LETTER:
                return R.mipmap.gkdx_plugin_cloud_letter;

            case GkPluginConst.PLUGIN_SMS_MOULD:
                return R.mipmap.gkdx_plugin_sms_mould;

            case GkPluginConst.PLUGIN_POSTCARD:
                return R.mipmap.gkdx_plugin_postcard;

            default:
                return R.mipmap.gkdx_img_default;
        }
    }


    /**
     * Always returns five items in this order. The cloud letter plugin is not among them, and the
     * types only affect the album state and the template's postcard flag.
     */
    public static List<GkPluginModule> getHandledPlugins(ArrayList<Integer> types) {
        List<GkPluginModule> modules = new ArrayList<>();
        modules.add(getAlbumPlugin(types));    //相册
        modules.add(getCameraPlugin());        //拍照
        modules.add(getVideoPlugin());         //视频
        modules.add(getSmsMouldPlugin(types));   //短信模板
        modules.add(getPostCardPlugin());       //明信片
        return modules;
    }
}

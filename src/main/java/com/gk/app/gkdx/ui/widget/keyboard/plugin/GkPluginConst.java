/*
 * Action keys that identify each keyboard plugin, shared by the plugin helper and the jail setting
 * interceptor. Source retention means the annotation type itself is not kept past compilation.
 */
package com.gk.app.gkdx.ui.widget.keyboard.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GkPluginConst {
    //相册
    String PLUGIN_ALBUM = "plugin_album";
    //云家书
    String PLUGIN_CLOUD_LETTER = "plugin_cloud_letter";
    //拍照
    String PLUGIN_CAMERA = "plugin_camera";
    //视频
    String PLUGIN_VIDEO = "plugin_video";
    //短信模板
    String PLUGIN_SMS_MOULD = "plugin_sms_mould";
    //明信片
    String PLUGIN_POSTCARD = "plugin_postcard";
}

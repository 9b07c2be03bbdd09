/*
 * Declares one lookup that turns a context, target ImageView and image id into a GlideLoadInfo.
 */
package cn.rongcloud.rce.lib.glide;

import android.content.Context;
import android.widget.ImageView;

import cn.rongcloud.common.manager.GlideLoadInfo;

public interface GlideLoadUrlProvider {
    GlideLoadInfo getPortraitUrl(Context context, ImageView widget, String imgId);
}

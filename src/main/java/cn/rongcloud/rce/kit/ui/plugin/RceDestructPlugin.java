/*
 * Keeps every behaviour of the inherited destruct plugin and only replaces the icon shown in the
 * extension panel with this kit's drawable, loaded through ContextCompat.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.feature.destruct.DestructPlugin;

public class RceDestructPlugin extends DestructPlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_fire_selector);
    }
}

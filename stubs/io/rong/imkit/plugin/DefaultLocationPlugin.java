// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.plugin.DefaultLocationPlugin), written from the app's calls.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/** The location entry of the more board. No map service runs here, so a tap does nothing. */
public class DefaultLocationPlugin implements IPluginModule {
    /**
     * Null icon; the kit's plugin supplies one.
     */
    @Override
    public Drawable obtainDrawable(Context context) { return null; }

    @Override
    public String obtainTitle(Context context) { return "位置"; }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {}
}

// Stand-in for the IM kit (io.rong.imkit.feature.destruct.DestructPlugin), written from the app's calls.
package io.rong.imkit.feature.destruct;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

/** The "burn after reading" entry of the more board: switches the input bar's burn mode. */
public class DestructPlugin implements IPluginModule {
    private static boolean destructMode;

    public static boolean isDestructMode() { return destructMode; }

    /**
     * No icon in this stub (null), unlike the kit's plugin, which shows one on the more board.
     */
    @Override
    public Drawable obtainDrawable(Context context) { return null; }

    @Override
    public String obtainTitle(Context context) { return "阅后即焚"; }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) { destructMode = !destructMode; }
}

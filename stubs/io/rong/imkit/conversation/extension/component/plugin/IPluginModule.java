// Stand-in for the IM kit (io.rong.imkit.conversation.extension.component.plugin.IPluginModule), written from the app's calls.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/** An entry of the input bar's "more" board (picture, file, call...). */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension, int index);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}
}

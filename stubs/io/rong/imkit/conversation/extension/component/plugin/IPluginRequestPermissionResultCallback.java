// Stand-in for the IM kit (io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback), written from the app's calls.
package io.rong.imkit.conversation.extension.component.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/** A plugin told of the answer to the permissions it asked for. */
public interface IPluginRequestPermissionResultCallback {
    int REQUEST_CODE_PERMISSION_PLUGIN = 255;

    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults);
}

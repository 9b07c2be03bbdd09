// Stand-in for the IM kit (io.rong.imkit.utils.RongOperationPermissionUtils), written from the app's calls.
package io.rong.imkit.utils;

import android.content.Context;

import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.model.HardwareResource;

public class RongOperationPermissionUtils {
    /** False while a call or meeting holds the camera or microphone. */
    public static boolean isMediaOperationPermit(Context context) {
        return !IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO)
                && !IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO);
    }
}

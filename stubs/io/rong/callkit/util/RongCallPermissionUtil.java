// Stand-in for the call kit (io.rong.callkit.util.RongCallPermissionUtil), written from the app's calls.
package io.rong.callkit.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.rong.callkit.util.permission.PermissionType;

public class RongCallPermissionUtil {
    public static PermissionType[] getAudioCallPermissions(Context context) {
        return new PermissionType[]{PermissionType.RECORD_AUDIO};
    }

    public static PermissionType[] getVideoCallPermissions(Context context) {
        return new PermissionType[]{PermissionType.RECORD_AUDIO, PermissionType.CAMERA};
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (permissions == null) return true;
        for (String p : permissions) if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }
}

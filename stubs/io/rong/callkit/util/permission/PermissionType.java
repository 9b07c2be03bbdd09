// Stand-in for the call kit (io.rong.callkit.util.permission.PermissionType), written from the app's calls.
package io.rong.callkit.util.permission;

import android.Manifest;

/** A permission a call needs. */
public enum PermissionType {
    CAMERA(Manifest.permission.CAMERA), RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE), BLUETOOTH(Manifest.permission.BLUETOOTH);

    private final String permissionName;

    PermissionType(String permissionName) { this.permissionName = permissionName; }

    public String getPermissionName() { return permissionName; }
}

// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: what the SDK may read on the device.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static boolean readDeviceId, appList, location, storage, oaid, limitPersonalAds;

    private MobadsPermissionSettings() {
    }

    /**
     * These flags are only stored here; nothing in this stub reads them.
     */
    public static void setPermissionReadDeviceID(boolean v) { readDeviceId = v; }
    public static void setPermissionAppList(boolean v) { appList = v; }
    public static void setPermissionLocation(boolean v) { location = v; }
    public static void setPermissionStorage(boolean v) { storage = v; }
    public static void setPermissionOAID(boolean v) { oaid = v; }
    public static void setLimitPersonalAds(boolean v) { limitPersonalAds = v; }
    public static boolean isLimitPersonalAds() { return limitPersonalAds; }
}

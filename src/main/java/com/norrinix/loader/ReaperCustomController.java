package com.norrinix.loader;

/**
 * The host app's privacy switches for the ad SDKs: which device data an SDK may read. Each switch
 * is off until the host turns it on, so nothing is collected without the host's consent.
 */
public class ReaperCustomController {
    /**
     * All switches start false. Volatile so a value written on one thread is seen by SDK code
     * reading on another, without locking.
     */
    private static volatile boolean canUsePhoneState;
    private static volatile boolean canUseAppList;
    private static volatile boolean canUseLocation;
    private static volatile boolean canUseWriteExternal;
    private static volatile boolean canUseOaid;
    private static volatile boolean canUseAndroidId;
    private static volatile boolean canUseWifiState;

    public static boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public static boolean isCanUseAppList() {
        return canUseAppList;
    }

    public static boolean isCanUseLocation() {
        return canUseLocation;
    }

    public static boolean isCanUseWriteExternal() {
        return canUseWriteExternal;
    }

    public static boolean isCanUseOaid() {
        return canUseOaid;
    }

    public static boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public static boolean isCanUseWifiState() {
        return canUseWifiState;
    }
}

package com.miui.zeus.mimo.sdk.utils;

/**
 * Init state of the MIMO ad SDK: debug switch, staging switch, SDK version.
 */
public class MimoSdkInitHolder {

    private static final String VERSION_NAME = "5.3.1";

    /**
     * volatile, so a switch set on one thread is seen by readers on other threads. Both switches
     * start off.
     */
    private static volatile boolean debugOn;
    private static volatile boolean stagingOn;

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static void setDebugOnSetting(boolean on) {
        debugOn = on;
    }

    public static boolean isStagingOn() {
        return stagingOn;
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}

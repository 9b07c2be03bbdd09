/*
 * Holds a static debug flag and reads the matching system property through Device.
 */
package com.norrinix.bullseye.utils;

import com.norrinix.common.Device;

/**
 * Debug switch of the bullseye module.
 */
public class DebugConfig {
    public static boolean sDebug = false;

    /**
     * The stored debug flag, read from the system property "debug.bullseye".
     */
    public static boolean readDebugFlag() {
        // Only "true" (in any case) or "1" turn it on, and an unset property gives false. The
        // result is not written into sDebug.
        return Device.getBooleanProperty("debug.bullseye", false);
    }
}

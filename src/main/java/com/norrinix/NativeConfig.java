package com.norrinix;

/**
 * Switches read from the SDK's native library. The native library is not part of this build, so every switch
 * is off.
 */
public final class NativeConfig {

    private static final NativeConfig INSTANCE = new NativeConfig();

    public static NativeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the native library allows reading the installed app list: no library, no. */
    public boolean isCanUseFromSo() {
        // Constant false, so callers never read the installed app list through this switch.
        return false;
    }
}

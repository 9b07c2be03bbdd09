package com.norrinix;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Device state checks of the ad dialogs.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether the screen is locked (keyguard shown). */
    public static boolean isScreenLocked(Context context) {
        // A null context counts as unlocked.
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}

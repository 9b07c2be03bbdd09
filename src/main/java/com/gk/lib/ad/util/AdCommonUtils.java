/*
 * Static helpers: one tests for a locked screen via the power and keyguard services, the other
 * reads a system property by reflection with a fallback default.
 */
package com.gk.lib.ad.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.blankj.utilcode.util.LogUtils;

import java.lang.reflect.Method;

public class AdCommonUtils {

    /**
     * 判断是否锁屏
     */
    public static boolean isScreenLocked(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Both must hold, so a switched-off screen returns false even under the keyguard.
        return powerManager.isScreenOn() && keyguardManager.inKeyguardRestrictedInputMode();
    }

    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Any reflection failure is logged and leaves defaultValue as the result.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            LogUtils.e("getProperty", "getProperty exception: " + e.getMessage());
        }
        return value;
    }


}

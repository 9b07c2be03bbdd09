/*
 * Holds one process-wide portrait generator in a static field; it is null until set, and each set
 * call replaces it for all callers.
 */
package cn.rongcloud.rce.lib;

import android.graphics.Bitmap;

public class RceLibMisc {
    private static CustomPortraitGenerator mPortraitGenerator;

    public static void setCustomPortraitGenerator(CustomPortraitGenerator generator) {
        mPortraitGenerator = generator;
    }

    public static CustomPortraitGenerator getCustomPortraitGenerator() {
        return mPortraitGenerator;
    }

    public interface CustomPortraitGenerator {
        /**
         * 获取自定义的头像
         */
        Bitmap getPortrait(String targetId, String name);
    }
}

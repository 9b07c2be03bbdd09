/*
 * Treats a click as too fast when it comes under 1000 ms after the last accepted click; rejected
 * clicks do not restart that window.
 */
package com.gk.app.live.ui.utils;

/**
 * 防止快速连击
 *
 */
public class FastClickUtil {

    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

/*
 * Click listener that forwards a click to onDebouncedClick only if more than 500 ms of uptime have
 * passed since the last forwarded click on this listener instance.
 */
package cn.rongcloud.sealmeeting.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 连续点击的点击响应
 */
public abstract class CheckDoubleClickListener implements View.OnClickListener {
    /**
     * 默认最小间隔时间，500ms
     */
    private static final long DEFAULT_MIN_INTERNAL = 500;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        // Strictly greater than, so a click exactly 500 ms later is dropped. Dropped clicks don't
        // move lastClickTime, so the window counts from the last click that went through.
        if ((currentTime - lastClickTime) > DEFAULT_MIN_INTERNAL) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    /**
     * 有点击间隔的调用
     */
    public abstract void onDebouncedClick(View v);
}

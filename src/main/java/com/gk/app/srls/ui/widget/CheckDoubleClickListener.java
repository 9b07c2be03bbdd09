/*
 * Click listener base class that passes a click to onDebouncedClick only when more than 500 ms of
 * uptime have passed since the last passed click. Each instance keeps its own last-click time.
 */
package com.gk.app.srls.ui.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * view防连点
 * 可以用于onClick
 */

public abstract class CheckDoubleClickListener implements View.OnClickListener {
    private static final long DEFAULT_MIN_INTERNAL = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if ((now - lastClickTime) > DEFAULT_MIN_INTERNAL) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}

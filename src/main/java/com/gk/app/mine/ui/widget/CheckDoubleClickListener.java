package com.gk.app.mine.ui.widget;

import android.view.View;

/**
 * Click listener that ignores a second tap within MIN_CLICK_DELAY_TIME ms of the last one that
 * went through; subclasses handle the taps that count in onDebouncedClick.
 */
public abstract class CheckDoubleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000L;

    /**
     * Zero lets the first tap always through.
     */
    private long lastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // Example: taps at 0, 600 and 1100 ms. The 600 ms tap is dropped, and the 1100 ms tap
        // counts because it is measured from the last tap that went through. Each instance keeps
        // its own time, so sharing one instance across views debounces them together.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}

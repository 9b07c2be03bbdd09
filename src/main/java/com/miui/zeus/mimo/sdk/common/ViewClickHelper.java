/*
 * Wraps a click listener so that taps on the view are forwarded at most once per 500 ms.
 */
package com.miui.zeus.mimo.sdk.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Sets a click listener that ignores repeated clicks within half a second.
 */
public class ViewClickHelper {

    private static final long MIN_INTERVAL = 500L;

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // A null listener clears any listener already on the view instead of wrapping.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped listener has its own last time, starting at 0. elapsedRealtime counts
            // from boot, so the first tap normally passes.
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // For taps at 1000, 1300 and 1600 ms, only the first and third run, since
                // 1300-1000 = 300 is below 500 and 1600-1000 = 600 is not. A dropped tap does not
                // reset last.
                if (now - last >= MIN_INTERVAL) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }
}

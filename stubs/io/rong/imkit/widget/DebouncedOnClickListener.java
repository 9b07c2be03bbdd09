// Stand-in for the IM kit (io.rong.imkit.widget.DebouncedOnClickListener), written from the app's calls.
package io.rong.imkit.widget;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within half a second. */
public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500L;
    private long last;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - last < INTERVAL) return;
        last = now;
        onDebouncedClick(v);
    }
}

package com.norrinix;

import android.os.HandlerThread;

/**
 * One background thread whose looper the task results are delivered on when the caller has no looper.
 */
public final class SharedLooperHolder {

    private static HandlerThread thread;

    private SharedLooperHolder() {
    }

    public static synchronized HandlerThread get() {
        // A dead thread is replaced by a newly started one on the next call.
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("reaper-shared-looper");
            thread.start();
        }
        return thread;
    }
}

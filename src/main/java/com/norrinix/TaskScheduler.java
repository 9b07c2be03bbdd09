/*
 * Runs delayed tasks on one shared HandlerThread, which the first post starts lazily and later
 * posts reuse.
 */
package com.norrinix;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs delayed work on a background scheduler thread.
 */
public class TaskScheduler {

    /** Work run when a delayed response is due. */
    public interface ResponseCallback extends Runnable {
    }

    private static Handler handler;

    /**
     * Synchronized so that concurrent first posts start only one thread.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("reaper-scheduler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /** Runs the task after delayMillis. */
    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            // A negative delay is clamped to 0, and a null task is ignored.
            handler().postDelayed(task, Math.max(0, delayMillis));
        }
    }
}

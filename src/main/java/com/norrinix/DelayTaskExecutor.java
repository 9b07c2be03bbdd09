/*
 * Posts tasks to one shared Handler on the main looper after a delay. remove cancels only pending
 * posts of the same Runnable instance, so callers must keep the reference they posted.
 */
package com.norrinix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay.
 */
public class DelayTaskExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            HANDLER.postDelayed(task, delayMillis);
        }
    }

    public static void remove(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}

package io.rongcloud.moment.lib.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: at once when already there, posted otherwise.
 */
public class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runTask(Runnable task) {
        // On the main thread the task runs synchronously, before runTask returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /**
     * Always posts, even from the main thread; the delay counts from the call.
     */
    public static void runTask(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}

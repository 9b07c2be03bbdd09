package com.norrinix;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the ad code runs its work: {@link #execute} on a background pool ({@link UiTask}s on the main thread),
 * {@link #runOnUiThread} on the main thread.
 */
public final class TaskExecutor {

    /** A piece of work that must run on the main thread. */
    public interface UiTask extends Runnable {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "reaper-task");
        // Daemon threads do not keep the process's JVM alive. Idle cached-pool threads end on
        // their own.
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        // The UiTask check comes first, so a UiTask never reaches the pool. A null task is
        // dropped.
        if (task instanceof UiTask) {
            runOnUiThread(task);
        } else if (task != null) {
            POOL.execute(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }
}

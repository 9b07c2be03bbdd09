package io.rongcloud.moment.lib.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared pool of background threads.
 */
public class BackgroundExecutor {
    /**
     * A cached pool makes a new thread whenever none is idle, with no cap, and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("moment-bg"));

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}

/*
 * Runs submitted tasks one at a time, in submission order, on one shared worker thread; a null
 * task is ignored and a failed submission is logged, not thrown.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single background thread on which the OneTrack tasks (config fetch, log writes, reports) run one after another.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "onetrack-worker");
        // As a daemon, the worker does not keep the JVM running.
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }
        try {
            EXECUTOR.execute(task);
        } catch (Exception e) {
            Logger.error("TaskExecutor", "execute failed: " + e.getMessage());
        }
    }
}

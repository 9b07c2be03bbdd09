/*
 * Runs tasks on one lazily created daemon thread, in order of their due time, after an optional
 * delay. Any Throwable a task throws is logged and dropped, so one failing task does not end the
 * thread for the tasks after it.
 */
package com.norrinix.bullseye.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs bullseye work on one background thread, optionally after a delay.
 */
public class TaskRunner {

    public interface Task<T> {
        T call();
    }

    private static ScheduledExecutorService sExecutor;

    /**
     * Synchronized so two first calls racing cannot create two executors.
     */
    private static synchronized ScheduledExecutorService executor() {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "bullseye-task");
                thread.setDaemon(true);
                return thread;
            });
        }
        return sExecutor;
    }

    public static <T> void execute(final Task<T> task, long delayMillis) {
        Runnable runnable = () -> {
            try {
                task.call();
            } catch (Throwable t) {
                BullseyeLog.error("Bullseye-TaskRunner", "task failed: " + t);
            }
        };
        // A negative delay is clamped to 0 and runs as soon as the thread is free; the task's
        // return value is discarded.
        executor().schedule(runnable, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }
}

package com.miui.zeus.mimo.sdk;

/**
 * Runs a task on the SDK pool.
 */
public class TaskRunner {

    public static void run(Runnable task) {
        // A null task is ignored instead of throwing.
        if (task != null) {
            ThreadPools.EXECUTOR.execute(task);
        }
    }
}

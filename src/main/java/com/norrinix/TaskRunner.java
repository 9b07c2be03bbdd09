package com.norrinix;

/**
 * Runs ad SDK work in the background.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        // UiTask instances still run on the main thread, not in the background.
        TaskExecutor.execute(task);
    }
}

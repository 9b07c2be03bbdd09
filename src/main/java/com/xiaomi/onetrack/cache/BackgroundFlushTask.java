package com.xiaomi.onetrack.cache;

/**
 * Background flush of the cached events, started by {@link RetryHandler#runInBackground()}.
 */
public class BackgroundFlushTask implements Runnable {

    private final RetryHandler handler;

    public BackgroundFlushTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Always flushes with true, on whatever thread runs this task.
        handler.flushCache(true);
    }
}

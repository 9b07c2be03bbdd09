package io.rongcloud.moment.lib.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads it makes "prefix-N", so that they can be told apart in traces.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    /**
     * Atomic because pool threads can be made concurrently; starting at 1, the first thread is
     * "moment-bg-1".
     */
    private final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + count.getAndIncrement());
        // Daemon threads never keep the process alive, so queued background work may be dropped at
        // exit.
        thread.setDaemon(true);
        return thread;
    }
}

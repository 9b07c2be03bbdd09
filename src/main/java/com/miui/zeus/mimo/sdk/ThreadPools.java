/*
 * Holds the single shared executor that TaskRunner submits SDK background tasks to, so all such
 * work runs on the same small set of threads.
 */
package com.miui.zeus.mimo.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background pool of the ad SDK (requests, tracking, cache work).
 */
public class ThreadPools {

    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * With the unbounded LinkedBlockingQueue, tasks beyond the two busy core threads wait in the
     * queue rather than starting new threads.
     */
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "mimo-pool-" + COUNT.incrementAndGet());
                // Daemon threads do not keep the process's JVM from exiting.
                t.setDaemon(true);
                return t;
            });

    private ThreadPools() {
    }
}

/*
 * Holds one shared cached thread pool for service binding work, under two names for the two caller
 * styles.
 */
package com.miui.zeus.mimo.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for service binding (id checks): EXECUTOR for submitted checks, executor for the bind tasks.
 */
public class ServiceExecutorHolder {

    /**
     * Threads are created on demand, reused while idle and named "mimo-service"; they are daemon
     * threads, so they do not keep the JVM alive.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mimo-service");
        t.setDaemon(true);
        return t;
    });

    /**
     * The same pool as EXECUTOR, typed as a plain Executor.
     */
    public static final Executor executor = EXECUTOR;

    private ServiceExecutorHolder() {
    }
}

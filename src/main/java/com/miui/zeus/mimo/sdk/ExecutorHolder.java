/*
 * Holds a shared single-thread executor, so video cache tasks run one at a time in submit order.
 */
package com.miui.zeus.mimo.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single background thread for the video cache work.
 */
public class ExecutorHolder {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mimo-video-cache");
        // As a daemon, this thread does not keep the JVM alive.
        t.setDaemon(true);
        return t;
    });

    private ExecutorHolder() {
    }
}

/*
 * Runs code on the main thread through one Handler bound to the main Looper.
 */
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main (UI) thread.
 */
public class MainThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the command inline when already on the main thread and posts it otherwise; post and
     * postDelayed always queue, even from the main thread.
     */
    public static final Executor executor = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            HANDLER.post(command);
        }
    };

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}

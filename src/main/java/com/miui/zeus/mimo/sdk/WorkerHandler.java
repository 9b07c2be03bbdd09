/*
 * Lazily starts one shared background HandlerThread and returns a Handler bound to its looper, so
 * work posted through it runs one item at a time, in order, on that thread.
 */
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import mimo_1011.xor.XorCipher;

public final class WorkerHandler {

    private static HandlerThread handlerThread = new HandlerThread(XorCipher.decrypt(new byte[]{}, ""));

    private static Handler handler;

    public static Handler getHandler() {
        synchronized (WorkerHandler.class) {
            if (handler == null) {
                synchronized (WorkerHandler.class) {
                    if (handler == null) {
                        // A thread can be started only once, so isAlive guards start; getLooper
                        // then waits until the new thread has prepared its looper.
                        if (!handlerThread.isAlive()) {
                            handlerThread.start();
                        }
                        handler = new Handler(handlerThread.getLooper());
                    }
                }
            }
            return handler;
        }
    }
}

/*
 * Runs tasks on one background HandlerThread that is created on first use and shared by all
 * callers. Both post methods first make sure the handler exists and then queue the task.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.onetrack.util.Logger;

import static mimo_1011.xor.XorCipher.decrypt;

public class BackgroundWorker {
    private static Handler handler;
    private final static String tag = decrypt(new byte[]{}, "");
    private static String threadName = decrypt(new byte[]{}, "");

    /**
     * Double-checked creation under the class lock builds the thread and handler only once. The
     * thread is started before getLooper, so a looper exists when the handler is created.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundWorker.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Unlike post, this catches any Throwable, including one raised while the thread is created,
     * and logs it instead of passing it on.
     */
    public static void postDelayed(Runnable runnable, long delay) {
        try {
            ensureHandler();
            handler.postDelayed(runnable, delay);
        } catch (Throwable throwable) {
            String errorMsg = throwable.getMessage();
            Logger.error(tag, errorMsg);
        }
    }
}

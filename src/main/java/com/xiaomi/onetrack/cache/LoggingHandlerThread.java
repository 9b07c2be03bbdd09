/*
 * Lazily starts one shared background thread and queues runnables on it, with no error handling.
 * post logs the calling thread's id at debug level, makes sure the thread exists, then queues the
 * task, so any failure reaches the caller.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import mimo_1011.xor.XorCipher;

public class LoggingHandlerThread {
    private static Handler handler;
    private static String threadName = XorCipher.decrypt(new byte[]{},"");
    private static final String TAG = XorCipher.decrypt(new byte[]{},"");

    public static void post(Runnable run){
        Log.d(TAG,XorCipher.decrypt(new byte[]{},"")+String.valueOf(Thread.currentThread().getId()));
        ensureStarted();
        handler.post(run);
    }

    /**
     * Public, so callers can start the thread before the first post; the caller's thread id is
     * logged only on the call that builds the thread.
     */
    public static void ensureStarted(){
        if(handler==null){
            synchronized(LoggingHandlerThread.class){
                if (handler==null){
                    Log.d(TAG,XorCipher.decrypt(new byte[]{},"")+String.valueOf(Thread.currentThread().getId()));
                    HandlerThread handlerThread=new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}

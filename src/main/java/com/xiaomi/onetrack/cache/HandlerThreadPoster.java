/*
 * Runs tasks on one background thread, created on first use and shared by all callers. Both post
 * and postDelayed call ensureStarted and then queue the runnable on that thread's Handler. Any
 * Throwable is logged under TAG and not rethrown.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

public class HandlerThreadPoster {
    private static Handler handler;
    private static String threadName = XorCipher.decrypt(new byte[]{},"");
    private static final String TAG = XorCipher.decrypt(new byte[]{},"");

    public static void post(Runnable runnable){
        try{
            ensureStarted();
            handler.post(runnable);
        }catch (Throwable throwable){
            String message = throwable.getMessage();
            Logger.logError( TAG, message);
        }
    }

    public static void postDelayed(Runnable runnable,long delay){
        try{
            ensureStarted();
            // The delay is in milliseconds, as Handler.postDelayed expects.
            handler.postDelayed(runnable,delay);
        }
        catch (Throwable throwable){
            String message = throwable.getMessage();
            Logger.logError(TAG, message);
        }
    }

    private static void ensureStarted(){
        // The check outside the lock skips locking once the handler exists; the second check
        // inside stops two racing callers from each starting a thread.
        if(handler==null){
            synchronized(HandlerThreadPoster.class){
                if (handler==null){
                    HandlerThread handlerThread=new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}

/*
 * Logs each uncaught exception with its thread's name, then passes it to the handler that was the
 * default when init ran. One shared instance is used, and until init has run mDefaultHandler is
 * null, so exceptions are only logged.
 */
package com.pridalio.android.gyxx.app.ui.base;

import android.content.Context;
import android.util.Log;

/**
 * Catches uncaught exceptions: logs them and hands them on to the handler that was installed
 * before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself stops a later init, made after this object became the default, from
        // storing it as its own successor. That would make uncaughtException call itself without
        // end.
        if (current != this) {
            mDefaultHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler recorded, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}

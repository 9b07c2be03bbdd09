// Stand-in for the IM kit (io.rong.imkit.utils.ExecutorHelper), written from the app's calls.
package io.rong.imkit.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A disk executor (one background thread) and the main thread. */
public class ExecutorHelper {
    private static final ExecutorHelper INSTANCE = new ExecutorHelper();
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ExecutorHelper getInstance() { return INSTANCE; }

    public Executor diskIO() { return diskIO; }

    public Executor mainThread() { return main::post; }
}

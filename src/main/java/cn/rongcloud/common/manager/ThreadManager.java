package cn.rongcloud.common.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a shared pool of worker threads.
 */
public class ThreadManager {
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: threads are created as needed and reused, with no bound on their number.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();

    private static class Holder {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns, not later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public void runOnWorkThread(Runnable runnable) {
        workers.execute(runnable);
    }
}

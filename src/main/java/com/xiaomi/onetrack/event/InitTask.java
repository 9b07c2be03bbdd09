/*
 * Sets AppContext and then initializes the cache event store and the cleanup event store, in that
 * order, on the thread that runs it.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.util.Logger;

/**
 * Background start of the tracking: keeps the context and opens the event stores.
 */
public class InitTask implements Runnable {

    private final TrackInitializer initializer;
    private final Context context;

    public InitTask(TrackInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Goes first because code reading AppContext.getContext() sees null until this line
            // runs.
            AppContext.init(context);
            EventStore.initialize(context);
            // A failure in any step skips the steps after it; the error is logged, not rethrown.
            com.xiaomi.onetrack.cleanup.EventStore.init(context);
        } catch (Exception e) {
            Logger.error("InitTask", "init failed: " + e.getMessage());
        }
    }
}

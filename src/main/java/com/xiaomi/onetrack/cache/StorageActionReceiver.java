/*
 * Logs the action of any broadcast it receives and asks the cache event store to schedule a flush.
 * The receiver keeps no state of its own.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

/**
 * Registered by {@link EventStore}: on a storage/network change the cached events are flushed again.
 */
public class StorageActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("StorageActionReceiver", intent != null ? String.valueOf(intent.getAction()) : "");
        // Any exception from the store is caught and logged, so a failed flush never escapes
        // onReceive.
        try {
            EventStore.getInstance().scheduleFlush();
        } catch (Exception e) {
            Logger.error("StorageActionReceiver", "flush failed: " + e.getMessage());
        }
    }
}

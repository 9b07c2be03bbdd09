package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

/**
 * Registered by {@link EventStore}: on a storage/network change the cached events are flushed again.
 */
public class StorageActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent logs an empty string; a null action logs "null".
        Logger2.debug("StorageActionReceiver", intent != null ? String.valueOf(intent.getAction()) : "");
        try {
            EventStore.getInstance().scheduleFlush();
        } catch (Exception e) {
            // An exception from scheduling is logged, not thrown out of onReceive.
            Logger2.error("StorageActionReceiver", "flush failed: " + e.getMessage());
        }
    }
}

/*
 * Runs one-time initialization: the first init call stores a singleton and queues an InitTask with
 * the application context on TaskExecutor, and any later call does nothing.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;

import com.xiaomi.onetrack.util.TaskExecutor;

import mimo_1011.xor.XorCipher;

public class TrackInitializer {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    private static TrackInitializer instance;

    private TrackInitializer(Context context) {
        Context appContext = context.getApplicationContext();

        TaskExecutor.execute(new InitTask(this, appContext));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new TrackInitializer(context);
        }
    }
}

package com.miui.zeus.mimo.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Application context of the ad SDK and the id of this run; the context is set when the SDK is initialised.
 */
public class SdkEnvironment {

    private static volatile Context appContext;
    /**
     * One random id per process, made new on each start.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static void init(Context context) {
        if (context != null) {
            // The application context is kept, so no activity is held. A null argument leaves the
            // old value in place.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}

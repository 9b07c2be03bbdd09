package com.pridalio.android.gyxx.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context for the module's shared preferences; init is called first thing
 * in the module's Application set-up.
 */
public class SharedPreferencesContext {

    private static final String PREFS_NAME = "gyxx_prefs";

    private static Context sContext;

    public static void init(Context context) {
        // The application context is held, so the static field does not keep an activity alive.
        // The given context is used when there is none.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static SharedPreferences getSharedPreferences() {
        // This throws NullPointerException before init, while getContext returns null instead.
        return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

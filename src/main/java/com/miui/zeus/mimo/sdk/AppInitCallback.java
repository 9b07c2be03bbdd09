package com.miui.zeus.mimo.sdk;

import android.app.Application;

/**
 * Work done when the SDK starts on the Application (receivers to register). Implementations name the method
 * register or registerReceiver; register runs registerReceiver by default.
 */
public interface AppInitCallback {

    /**
     * Overriding register replaces this call, so registerReceiver then runs only if the override
     * calls it.
     */
    default void register(Application application) {
        registerReceiver(application);
    }

    default void registerReceiver(Application application) {
    }
}

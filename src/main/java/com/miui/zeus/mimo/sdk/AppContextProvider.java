package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Context access for the classes that ask by this name; the one kept in {@link SdkEnvironment}.
 */
public class AppContextProvider {

    /**
     * Both methods return the same context, the one SdkEnvironment holds.
     */
    public static Context getContext() {
        return SdkEnvironment.getAppContext();
    }

    public static Context getAppContext() {
        return SdkEnvironment.getAppContext();
    }
}

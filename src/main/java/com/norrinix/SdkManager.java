package com.norrinix;

import android.content.Context;

import com.norrinix.loader.ReaperAdSDK;

/**
 * Access to the SDK's application context (the one given to {@link ReaperAdSDK#init}).
 */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Delegates on every call; this class caches no context of its own.
        return ReaperAdSDK.getContext();
    }
}

package com.norrinix.loader.policy;

import android.view.ViewGroup;

import com.norrinix.loader.listener.SplashAdListener;

/**
 * Request policy of splash ads: type 2, the container the splash is shown in and the host's listener.
 */
public class SplashPolicy extends AdRequestPolicy {

    /**
     * Type 2 keys this policy in a SupperPolicy.
     */
    public static final int TYPE = 2;

    private final SplashAdListener listener;
    /**
     * Held by reference. A policy kept longer than its screen keeps this view, and the Context it
     * holds, reachable.
     */
    private final ViewGroup adContainer;

    public SplashPolicy(SplashAdListener listener, ViewGroup adContainer) {
        super(TYPE, "POLICY_NAME_SPLASH");
        this.listener = listener;
        this.adContainer = adContainer;
    }

    public SplashAdListener getListener() {
        return listener;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}

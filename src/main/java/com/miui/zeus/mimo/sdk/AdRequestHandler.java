package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.AdRequest;

/**
 * Takes ad requests and runs them.
 */
public interface AdRequestHandler {
    /**
     * No return value: this call gives the caller no outcome.
     */
    void requestAd(AdRequest request);
}

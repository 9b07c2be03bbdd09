package com.miui.zeus.mimo.sdk;

/**
 * Told when an ad request could not even be started.
 */
public interface AdCallback {
    /**
     * errorInfo carries the reason the request did not start.
     */
    void onFailed(AdErrorInfo errorInfo);
}

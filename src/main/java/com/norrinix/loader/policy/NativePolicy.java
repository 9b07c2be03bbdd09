/*
 * Describes a native ad request for the loader: the constructor hands the fixed type code 3 and a
 * name string to AdRequestPolicy, and keeps the host's listener and the AdInfo template. Both are
 * final, set once, and returned as given by the getters.
 */
package com.norrinix.loader.policy;

import com.norrinix.AdInfo;
import com.norrinix.loader.listener.NativeAdListener;

/**
 * Request policy of native (self-rendered) ads: type 3, with the host's listener and the ad info template
 * that a request fills.
 */
public class NativePolicy extends AdRequestPolicy {

    public static final int TYPE = 3;

    private final NativeAdListener listener;
    private final AdInfo adInfo;

    public NativePolicy(NativeAdListener listener, AdInfo adInfo) {
        super(TYPE, "POLICY_NAME_NATIVE");
        this.listener = listener;
        this.adInfo = adInfo;
    }

    public NativeAdListener getListener() {
        return listener;
    }

    /** The ad info a request of this policy fills. */
    public AdInfo getAdInfo() {
        return adInfo;
    }
}

package com.norrinix;

/**
 * Result of a request of the older request API: a code and the ad info it filled.
 */
public class AdResult {
    /**
     * Both fields are final, but the ad info object itself stays mutable.
     */
    public final int code;
    public final AdInfo adInfo;

    public AdResult(int code, AdInfo adInfo) {
        this.code = code;
        this.adInfo = adInfo;
    }
}

package com.norrinix.bullseye.loader;

/**
 * Loader of bullseye native ads; BullseyeAd hands out a new one per call.
 */
public class BullseyeNativeAdLoader {

    /**
     * No fields or setup, so a fresh instance per call carries no state over.
     */
    public BullseyeNativeAdLoader() {
    }
}

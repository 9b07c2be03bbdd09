package com.norrinix.loader.listener;

/**
 * A loaded splash ad of an ad source (bidding price, validity).
 */
public abstract class SplashAdCallBack extends BiddingAdCallBack {

    /**
     * Shows the loaded splash ad in the container given by the splash policy.
     */
    public abstract void showSplashAd();
}

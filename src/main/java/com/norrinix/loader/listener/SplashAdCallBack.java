package com.norrinix.loader.listener;

/**
 * A loaded splash ad of an ad source (bidding price, validity).
 */
public abstract class SplashAdCallBack extends BiddingAdCallBack {
}

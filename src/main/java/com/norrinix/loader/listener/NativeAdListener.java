package com.norrinix.loader.listener;

/**
 * The host's listener of native (self-rendered) ad loads.
 */
public interface NativeAdListener {
}

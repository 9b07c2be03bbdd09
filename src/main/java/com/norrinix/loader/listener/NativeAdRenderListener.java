package com.norrinix.loader.listener;

/**
 * Told how rendering a native ad's view went.
 */
public interface NativeAdRenderListener {
}

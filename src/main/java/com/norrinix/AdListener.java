package com.norrinix;

/**
 * Listener an ad sense reports its load result to (set by the request that created it).
 */
public interface AdListener {
}

package com.norrinix;

/**
 * Callback of a synchronous/asynchronous ad request of the older request API.
 */
public interface AdCallback {
}

package com.norrinix.loader.listener;

/**
 * Told when the user dismisses an ad with "not interested".
 */
public interface OnDislikeListener {
}

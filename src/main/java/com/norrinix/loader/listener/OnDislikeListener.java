package com.norrinix.loader.listener;

/**
 * Told when the user dismisses an ad with "not interested".
 */
public interface OnDislikeListener {
    /** reason: the choice the user made, may be empty. */
    void onDislike(String reason);
}

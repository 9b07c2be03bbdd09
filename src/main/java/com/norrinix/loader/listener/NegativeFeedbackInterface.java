package com.norrinix.loader.listener;

/**
 * An ad that accepts negative feedback (dislike) from the user.
 */
public interface NegativeFeedbackInterface {
}

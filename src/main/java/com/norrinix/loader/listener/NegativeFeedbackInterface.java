package com.norrinix.loader.listener;

/**
 * An ad that accepts negative feedback (dislike) from the user.
 */
public interface NegativeFeedbackInterface {
    /** The user said "not interested" in the ad. */
    void negativeFeedback();
}

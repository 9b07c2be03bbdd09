/*
 * A null check that throws NullPointerException with the caller's message and otherwise returns
 * the argument, so it can be used inline.
 */
package com.norrinix;

/**
 * Argument checks of the ad view builders.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}

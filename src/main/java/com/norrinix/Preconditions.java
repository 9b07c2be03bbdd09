package com.norrinix;

/**
 * Argument checks of the ad view builders (a() is the short form of checkNotNull()).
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

    public static <T> T a(T reference, String message) {
        return checkNotNull(reference, message);
    }
}

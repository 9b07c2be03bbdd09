package com.miui.zeus.mimo.sdk;

/**
 * Argument checks of the url source.
 */
public class Preconditions {

    /**
     * Throws a NullPointerException with no message. Otherwise it returns the value for inline
     * use.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}

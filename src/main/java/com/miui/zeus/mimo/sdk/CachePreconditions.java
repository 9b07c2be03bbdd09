/*
 * Static guards that throw NullPointerException or IllegalArgumentException, with the optional
 * message, when a check fails; the single-reference forms return their argument, so a check can
 * sit inside an assignment.
 */
package com.miui.zeus.mimo.sdk;

/**
 * Argument checks of the cache code.
 */
public class CachePreconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Throws without a message for a null array or for the first null element, so the exception
     * does not say which argument was null.
     */
    public static void checkNotNull(Object... references) {
        if (references == null) {
            throw new NullPointerException();
        }
        for (Object r : references) {
            if (r == null) {
                throw new NullPointerException();
            }
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}

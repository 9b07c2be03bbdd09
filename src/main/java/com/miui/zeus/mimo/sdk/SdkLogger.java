/*
 * Passes errors from the reflection helpers straight to Logger.error with their stack trace.
 */
package com.miui.zeus.mimo.sdk;

/**
 * Error log of the reflection helpers.
 */
public class SdkLogger {

    public static void error(String tag, String message, Throwable t) {
        Logger.error(tag, message, t);
    }
}

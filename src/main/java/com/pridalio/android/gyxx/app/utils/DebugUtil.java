/*
 * Debug and error logging under the fixed tag "gyxx", or under a caller's tag for errors.
 * String.valueOf turns a null message into the text "null".
 */
package com.pridalio.android.gyxx.app.utils;

import android.util.Log;

/**
 * Module log output.
 */
public class DebugUtil {

    private static final String TAG = "gyxx";

    public static void LogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void LogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

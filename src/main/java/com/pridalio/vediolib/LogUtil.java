/*
 * Sends debug, info and error messages to Android's Log under one fixed tag, so all of this output
 * shares a single filter.
 */
package com.pridalio.vediolib;

import android.util.Log;

/**
 * Log统一管理类
 */
public class LogUtil {

    private static final String TAG = "NiceVideoPlayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}

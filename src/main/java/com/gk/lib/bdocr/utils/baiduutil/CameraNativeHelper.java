package com.gk.lib.bdocr.utils.baiduutil;

import android.content.Context;

/**
 * Local (on-device) quality control of the ID card camera, a native library of the Baidu OCR UI. The native
 * library is not part of this build: init reports error 10 (native library not loaded) and the camera works
 * without local quality control.
 */
public class CameraNativeHelper {

    /** Error of the local quality control init: 10 = native library not loaded, 11 = licence, 12 = model. */
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static final int ERROR_LOAD_SO = 10;
    public static final int ERROR_LICENSE = 11;
    public static final int ERROR_MODEL = 12;

    private static volatile boolean initialised;

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        // Cleared before the callback runs, so isInitialised() stays false on this path and
        // callers use the camera without local quality control.
        initialised = false;
        if (callback != null) {
            // The callback always gets ERROR_LOAD_SO; init never reports success, and a null
            // callback gets nothing.
            callback.onError(ERROR_LOAD_SO, new UnsatisfiedLinkError("local quality control library not available"));
        }
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static void release() {
        initialised = false;
    }
}

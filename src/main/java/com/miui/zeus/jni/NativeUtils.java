package com.miui.zeus.jni;

/**
 * Java side of the SDK's native string helper. The native library is not part of this build and nothing is decoded:
 * the text passes through unchanged.
 */
public class NativeUtils {

    public static String a(String text, boolean flag) {
        // Null becomes an empty string, other text is returned as is, and flag is ignored.
        return text == null ? "" : text;
    }
}

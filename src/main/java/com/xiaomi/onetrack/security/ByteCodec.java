package com.xiaomi.onetrack.security;

import android.util.Base64;

import com.xiaomi.onetrack.core.ContextHolder;

import java.nio.charset.StandardCharsets;

/**
 * Text form of the byte arrays that the cache files, keys and ids are stored in (Base64 without line breaks).
 */
public class ByteCodec {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP keeps the text on one line, with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        // Null gives null. Text that is not Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Seed of the local cache key. The SDK's own seed is not in this copy: the app's package name stands for it,
     * so that what this install writes it can read back.
     */
    public static byte[] getBytes() {
        // The seed depends on the context: "onetrack" before init, and the package name after it.
        String seed = ContextHolder.getContext() != null ? ContextHolder.getContext().getPackageName() : "onetrack";
        return seed.getBytes(StandardCharsets.UTF_8);
    }
}

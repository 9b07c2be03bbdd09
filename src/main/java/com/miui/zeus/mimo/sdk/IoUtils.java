/*
 * Provides stream helpers that log failures under TAG instead of throwing. readAllBytes drains a
 * stream into a byte array and closes it, and closeQuietly closes anything Closeable while
 * swallowing errors.
 */
package com.miui.zeus.mimo.sdk;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import mimo_1011.xor.XorCipher;

public final class IoUtils {
    private static final String TAG;

    static {
        byte[] encoded = new byte[]{};
        String key = "";
        TAG = XorCipher.decrypt(encoded, key);
    }

    private IoUtils() {
    }

    /**
     * The stream is always closed in the finally block, so callers must not reuse it. Any
     * exception discards bytes already read and makes the method return null.
     */
    public static byte[] readAllBytes(InputStream stream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        try {
            while (true) {
                int read = stream.read(buffer, 0, 8192);
                // read returns -1 at end of stream, which ends the loop and returns everything
                // collected so far.
                if (read <= 0) {
                    return output.toByteArray();
                }
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
            return null;
        } finally {
            closeQuietly(stream);
            closeQuietly(output);
        }
    }

    /**
     * A null argument is ignored, and a failing close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                String message = XorCipher.decrypt(new byte[]{}, "");
                Logger.error(TAG, message, e);
            }

        }
    }
}

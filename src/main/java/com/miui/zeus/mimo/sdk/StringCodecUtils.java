/*
 * Static helpers for byte-range checks, URL encoding and decoding with a fixed charset name, MIME
 * lookup from a URL's file extension, and hex-encoded message digests. They also close streams
 * quietly and build short previews of byte arrays.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class StringCodecUtils {
    public static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");

    public static final int BUFFER_SIZE = 8192;
    public static final int MAX_DUMP_BYTES = 16;

    /**
     * Checks that the array is non-null, the offset is non-negative and the length is within the
     * array; the offset itself is not compared against the array length.
     */
    public static void checkBounds(byte[] bArr, long j, int i) {
        CachePreconditions.checkNotNull(bArr, mimo_1011.s.s.s.d(new byte[]{}, ""));
        CachePreconditions.checkArgument(j >= 0, mimo_1011.s.s.s.d(new byte[]{}, ""));
        CachePreconditions.checkArgument(i >= 0 && i <= bArr.length, mimo_1011.s.s.s.d(new byte[]{}, ""));
    }

    /**
     * The checked UnsupportedEncodingException is rethrown as a RuntimeException, so callers need
     * no try block.
     */
    public static String urlDecode(String str) {
        try {
            return URLDecoder.decode(str, mimo_1011.s.s.s.d(new byte[]{}, ""));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }

    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, mimo_1011.s.s.s.d(new byte[]{}, ""));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }

    /**
     * Returns null when the URL has no extension or the platform map has no type for it.
     */
    public static String getMimeType(String str) {
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(str);
        if (TextUtils.isEmpty(fileExtensionFromUrl)) {
            return null;
        }
        return singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
    }

    /**
     * Formats each byte with the pattern and appends it in array order.
     */
    private static String bytesToHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bArr) {
            stringBuffer.append(String.format(mimo_1011.s.s.s.d(new byte[]{}, ""), Byte.valueOf(b)));
        }
        return stringBuffer.toString();
    }

    /**
     * Null is ignored, and any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception unused) {
        }
    }

    public static String digestToHex(String str) {
        try {
            // String.getBytes uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            return bytesToHex(MessageDigest.getInstance(mimo_1011.s.s.s.d(new byte[]{}, "")).digest(str.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String previewBytes(byte[] bArr, int i) {
        // The count is clamped to 0..16. For example, i = 20 gives 16 copied bytes, and the
        // closing bracket is replaced by the suffix; i = 5 gives the full list of 5.
        // Arrays.copyOfRange pads with zeros when the array is shorter than the count.
        int min = Math.min(16, Math.max(i, 0));
        String arrays = Arrays.toString(Arrays.copyOfRange(bArr, 0, min));
        if (min >= i) {
            return arrays;
        }
        return arrays.substring(0, arrays.length() - 1) + mimo_1011.s.s.s.d(new byte[]{}, "");
    }
}

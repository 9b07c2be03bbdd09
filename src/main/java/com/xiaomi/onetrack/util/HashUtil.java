/*
 * Returns the SHA-256 digest of a text's UTF-8 bytes as 64 lowercase hex characters.
 */
package com.xiaomi.onetrack.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 hex of a text (ids are only sent hashed).
 */
public class HashUtil {

    public static String hash(String text) {
        // Null or empty input, and any digest failure, give "" rather than a hash.
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return IoUtils.toHexString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}

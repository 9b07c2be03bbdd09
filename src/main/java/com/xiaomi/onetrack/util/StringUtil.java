/*
 * Tests id strings: isValid looks for any character other than '0' or '-', and needsHash returns
 * exactly what isValid does.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/**
 * Checks on id strings (oaid and the like).
 */
public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** An id is valid when it is not empty and not all zeros/dashes (what a device gives when ids are off). */
    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // For example, "00-0" scans to the end and gives false, while "0-a1" returns true at 'a'.
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-') {
                return true;
            }
        }
        return false;
    }

    /** A raw (valid) id is hashed before it is sent. */
    public static boolean needsHash(String id) {
        return isValid(id);
    }
}

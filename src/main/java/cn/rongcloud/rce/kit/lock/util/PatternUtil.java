/*
 * Hashes a pattern with SHA-1 over one byte per cell index (0 to 8) and returns the digest as
 * lowercase hex; a null pattern gives the empty string.
 */
package cn.rongcloud.rce.kit.lock.util;

import cn.rongcloud.rce.kit.lock.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Turns a lock pattern into what is stored: the SHA-1 (hex) of its cell indexes in order.
 */
public class PatternUtil {

    public static String patternToSha1String(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            // Cells (0,0), (0,1), (1,1), (2,2) become bytes 0, 1, 4, 8, and a different order
            // changes the digest.
            bytes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 20 digest bytes becomes two hex digits, for 40 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return new String(bytes);
        }
    }
}

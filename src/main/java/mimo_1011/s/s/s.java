package mimo_1011.s.s;

import java.nio.charset.StandardCharsets;

/**
 * Second string helper of the ad SDK: callers pass a byte array and a key and take a String.
 * The hidden strings are blanked in this copy and nothing is decoded here: the key is not applied,
 * the bytes are only read back as UTF-8 text (an empty array gives "").
 */
public class s {

    private s() {
    }

    /**
     * The key is never used. Null or empty data gives "", and the result is interned so equal
     * texts share one instance.
     */
    public static String d(byte[] data, String key) {
        if (data == null || data.length == 0) {
            return "";
        }
        return new String(data, StandardCharsets.UTF_8).intern();
    }
}

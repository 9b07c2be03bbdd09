package dallaVex;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (standard alphabet, no line breaks) of the seal/document code.
 */
public class Base64 {

    public static String encodeToString(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] encodeToByte(byte[] data) {
        return data == null ? null : android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(byte[] data) {
        return data == null ? null : decode(new String(data, StandardCharsets.US_ASCII));
    }
}

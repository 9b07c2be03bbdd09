/*
 * Static helpers around javax.crypto for symmetric encryption, using the ALGORITHM and
 * TRANSFORMATION constants. encrypt and decrypt work on raw bytes and build a fresh key spec and
 * Cipher on each call, returning null on any failure. The string variants turn the password into
 * key bytes with getBytes and carry ciphertext as URL-safe, unwrapped Base64 or as hex. hashSorted
 * sorts a string's characters before digesting them.
 */
package com.xiaomi.onetrack.security;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import mimo_1011.xor.XorCipher;

/**
 * 功能：加解密工具
 */
public class AesCipher {
    // Algorithm type
    private static final String ALGORITHM = XorCipher.decrypt(new byte[] {}, "");
    private static final String TRANSFORMATION = XorCipher.decrypt(new byte[] {}, "");
    private static final String ENCODING_KEY = XorCipher.decrypt(new byte[] {}, "");
    // Key generator
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(XorCipher.decrypt(new byte[] {}, ""));
            // Requests 128-bit keys, so generateKey returns 16 encoded bytes.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(XorCipher.decrypt(new byte[] {}, "")), XorCipher.decrypt(new byte[] {}, ""), e);
        }
    }

    /**
     * Each call produces a new random key from the shared generator.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * 功能：解密
     */
    public static byte[] decrypt(byte[] cleartext, byte[] key) {
        // The first argument is the input to decrypt. On failure both input and key lengths are
        // logged to help tell a wrong key size from bad data.
        try {
            SecretKeySpec rawKey = new SecretKeySpec(key, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, rawKey);
            return cipher.doFinal(cleartext);
        } catch (Exception e) {
            Logger.error(ALGORITHM, XorCipher.decrypt(new byte[] {}, ""), e);
            Logger.error(ALGORITHM, XorCipher.decrypt(new byte[] {}, "") + cleartext.length + XorCipher.decrypt(new byte[] {}, "") + key.length);
            return null;
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] data = null;

        // Null or empty input returns null. Each pair of hex digits becomes one byte, high digit
        // times 16 plus low, so "a0" gives 160, which casts to -96. With an odd length the last
        // digit is dropped, and a non-hex character throws NumberFormatException to the caller.
        if (hex != null && hex.length() >= 1) {
            data = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                data[i] = (byte)(Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16
                        + Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16));
            }
        }
        return data;
    }

    /**
     * 功能：解密Base64字符串并输出字符串
     */
    public static String decryptFromBase64(String text, String password) {
        // These flags must match those in encryptToBase64. If decryption returns null, new String
        // below throws NullPointerException.
        byte[] data = Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] raw = decryptWithKey(data, password);
        return new String(raw);
    }

    private static byte[] encryptStringBytes(String content, String password) {
        // Content and key both use the platform default charset; a key length the algorithm
        // rejects makes encrypt return null.
        return encrypt(content.getBytes(), password.getBytes());
    }

    private static byte[] toKeyBytes(String password) {
        byte[] raw = null;
        // A null password yields a null key, which SecretKeySpec rejects; decryptWithKey catches
        // that and returns null.
        if (password != null) {
            raw = password.getBytes();
        }
        return raw;
    }

    /**
     * 功能：加密
     */
    public static byte[] encrypt(byte[] cleartext, byte[] key) {
        try {
            SecretKeySpec rawKey = new SecretKeySpec(key, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, rawKey);
            return cipher.doFinal(cleartext);
        } catch (Exception e) {
            // Only the exception is logged here, unlike decrypt, which also logs lengths.
            Logger.error(Logger.makeTag(ALGORITHM), XorCipher.decrypt(new byte[] {}, ""), e);
            return null;
        }
    }

    private static byte[] decryptWithKey(byte[] data, String password) {
        try {
            byte[] raw = toKeyBytes(password);
            SecretKeySpec rawKey = new SecretKeySpec(raw, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, rawKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(ALGORITHM), XorCipher.decrypt(new byte[] {}, ""), e);
        }
        return null;
    }

    /**
     * 功能：加密明文并输出Base64字符串
     */
    public static String encryptToBase64(String content, String password) {
        byte[] data = encryptStringBytes(content, password);
        String base64 = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
        return base64;
    }

    /**
     * 功能：解密hex字符串并输出字符串
     */
    public static String decryptFromHex(String hex, String password) {
        byte[] data = hexToBytes(hex);
        byte[] raw = decryptWithKey(data, password);
        return new String(raw);
    }

    public static String encryptToHex(String content, String password) {
        byte[] data = encryptStringBytes(content, password);
        // Hex is produced by IoUtils.toHexString, and decryptFromHex reads it back through
        // hexToBytes.
        return IoUtils.toHexString(data);
    }

    /**
     * 功能：拼接后对字符排序，再对结果计算摘要
     */
    public static String hashSorted(String base) {
        String result = "";
        try {
            char[] data = (base + KeyStoreCipher.EMPTY_STRING).toCharArray();
            // For each i, data[i] is swapped with every earlier-indexed larger character, which
            // leaves the characters in ascending order. For example, "cab" becomes "acb" at i=1
            // and then "abc" at i=2.
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data.length - 1; j++) {
                    if (data[i] < data[j]) {
                        char temp = data[i];
                        data[i] = data[j];
                        data[j] = temp;
                    }
                }
            }
            // On any exception the result stays the empty string.
            result = DigestUtils.digestNonEmpty(new String(data));
        } catch (Exception e) {
            Logger.error(ALGORITHM, XorCipher.decrypt(new byte[] {}, ""));
        }
        return result;
    }
}

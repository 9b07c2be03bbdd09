/*
 * Implements the RC4 stream cipher over byte arrays, plus helpers that convert between strings,
 * byte-per-char strings and lowercase hex. rc4InitState builds the 256-byte state from the UTF-8
 * key. rc4Process starts from a fresh state on every call, so the same call both encrypts and
 * decrypts. Encryption turns text into UTF-8 bytes and optionally into hex; decryption takes hex
 * or bytes back through rc4Process into a string.
 */
package com.norrinix;

import java.io.UnsupportedEncodingException;

/**
 * RC4加解密
 */
public class RC4Codec {

    /**
     * 将一个字符串用RC4加密为byte数组
     *
     * @param s 需要加密的字符串
     * @param password 加密使用的key
     * @return 加密好的byte[], 如果出现异常则返回null
     */
    public static byte[] rc4EncryptToBytes(String s, String password) {
        if (s == null || password == null) {
            return null;
        }
        try {
            byte input[] = s.getBytes("UTF-8");
            return rc4Process(input, password);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将一个字符串用RC4加密为hex编码的字符串
     *
     * @param s 需要加密的字符串
     * @param password 加密使用的key
     * @return 加密好的hex字符串
     */
    public static String rc4EncryptToHex(String s, String password) throws UnsupportedEncodingException {
        if (s == null || password == null) {
            return null;
        }

        // bytesToRawString keeps each byte as one char so that toHex can recover it with a mask.
        return toHex(bytesToRawString(rc4EncryptToBytes(s, password)));
    }

    public static String rc4DecryptHex(String hexcode, String pwd) {
        if (hexcode == null || pwd == null) {
            return null;
        }
        // The decoded bytes become a string in the platform default charset, whereas
        // rc4DecryptToString uses UTF-8.
        String decode = new String(rc4Process(hexToBytes(hexcode), pwd));
        return decode;
    }

    public static String rc4DecryptToString(byte[] bs, String pwd) throws UnsupportedEncodingException {
        if (bs == null || pwd == null) {
            return null;
        }
        String decode = bytesToUtf8String(rc4Process(bs, pwd));
        return decode;
    }

    /**
     * 转十六进制
     * 
     * @param s 需要进行十六进制转化的字符串
     * @return 十六进制后的字符串
     */
    public static String toHex(String s) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            // The mask undoes sign extension: byte -1 becomes char 0xFFFF and then ff, while byte
            // 10 gives a, which is padded to 0a.
            String hex = Integer.toHexString(s.charAt(i) & 0xff);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            buffer.append(hex);
        }

        return buffer.toString();
    }

    /**
     * Gives the same output as toHex, but builds it by repeated string concatenation.
     */
    public static String toHexConcat(String s) {
        String s1 = "";
        for (int i = 0; i < s.length(); i++) {
            String hex = Integer.toHexString(s.charAt(i) & 0xff);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            s1 += hex;
        }

        return s1;
    }

    public static String bytesToRawString(byte[] b) {
        StringBuffer buffer = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            buffer.append((char) b[i]);
        }
        return (buffer.toString());
    }

    public static String bytesToUtf8String(byte[] b) throws UnsupportedEncodingException {
        return new String(b, "UTF-8");
    }

    // (for decoding)
    public static byte[] hexToBytes(String s) {
        // Two hex characters make one byte; with an odd length the last character is ignored, so
        // 0a1 gives one byte.
        byte bytes[] = new byte[s.length() / 2];
        byte bytes1[] = null;
        try {
            bytes1 = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = hexPairToByte(bytes1[2 * i], bytes1[2 * i + 1]);
        }
        return (bytes);
    }

    public static byte hexPairToByte(byte c1, byte c2) {
        byte arg1 = (byte) (Byte.decode("0x" + new String(new byte[] {c1})).byteValue() << 4);
        byte arg3 = Byte.decode("0x" + new String(new byte[] {c2})).byteValue();
        // The nibbles do not overlap, so XOR acts as OR: 1 and f give 0x10 ^ 0x0f = 0x1f.
        return (byte) (arg1 ^ arg3);
    }

    public static byte[] rc4Process(byte[] buf, String password) {
        int i = 0;
        int j = 0;
        byte[] sBox = rc4InitState(password);

        byte[] out = new byte[buf.length];
        for (int n = 0; n < buf.length; n++) {
            i += 1;
            i &= 0xff;
            j = ((sBox[i] & 0xff) + j) & 0xff;
            byte sx = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = sx;
            // The keystream byte is the state entry at (S[i]+S[j]) mod 256, XORed with the input,
            // so applying the same key twice restores the data.
            byte t = sBox[(((sBox[i] & 0xff) + ((sBox[j] & 0xff)))) & 0xFF];
            out[n] = (byte) (t ^ buf[n]);
        }

        return out;
    }

    public static byte[] rc4InitState(String password) {
        byte[] sBox = null;
        int j = 0;
        byte keyBytes[];
        byte temp;
        try {
            keyBytes = password.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyBytes = password.getBytes();
        }

        sBox = new byte[256];
        for (int i = 0; i < 256; i++) {
            sBox[i] = (byte) i;
        }

        // An empty key returns null instead of a state.
        if (keyBytes == null || keyBytes.length == 0) {
            return null;
        }

        j = 0;
        for (int i = 0; i < 256; i++) {
            // j adds the state byte and the key byte at i mod key length, wrapped to 0..255; then
            // entries i and j are swapped, so the state stays a permutation.
            j += (sBox[i] & 0xff);
            j += (keyBytes[i % keyBytes.length] & 0xff);
            j = j & 0xff;

            temp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = temp;
        }
        return sBox;
    }
}

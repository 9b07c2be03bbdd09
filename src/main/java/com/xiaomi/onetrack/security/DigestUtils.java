/*
 * Computes message digests of byte arrays and strings and turns them into hex text. Each digest
 * call gets a new MessageDigest, mostly through newDigestInstance(String), which turns a missing
 * algorithm into an unchecked RuntimeException. The private factories each supply a different
 * configured algorithm name. Strings become bytes through getBytesSafe. Results are hex-encoded by
 * encodeHex, except in digestBytesToHex, which formats the digest through a positive BigInteger.
 * Calls share no state beyond the constant digit tables.
 */
package com.xiaomi.onetrack.security;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mimo_1011.xor.XorCipher;

public class DigestUtils {

  private static final String TAG = XorCipher.decrypt(
          new byte[]{}, "");

  private static final char[] LOWER_HEX_DIGITS = new char[]{};
  private static final char[] UPPER_HEX_DIGITS = new char[]{  48,  49,  50,  51,  52,  53,  54,  55, 56,  57,
          65,  66, 67,  68,  69,  70};

  /**
   * Turns the checked NoSuchAlgorithmException into a RuntimeException that carries only the
   * message, so callers need no try block but lose the original cause.
   */
  public static MessageDigest newDigestInstance(String algorithm) {
    try {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  private static MessageDigest newDigestInstance() {
    return newDigestInstance(XorCipher.decrypt(new byte[]{}, ""));
  }

  private static MessageDigest newStringDigestInstance() {
    return newDigestInstance(XorCipher.decrypt(new byte[]{}, ""));
  }

  private static MessageDigest newSecureDigestInstance() {
    return newDigestInstance(XorCipher.decrypt(new byte[]{}, ""));
  }

  public static byte[] digestBytes(byte[] data) {
    return newDigestInstance().digest(data);
  }

  public static byte[] digestBytesSecure(byte[] data) {
    return newSecureDigestInstance().digest(data);
  }

  /**
   * lowerCase only selects which digit table encodeHex reads from; every caller in this class
   * passes true.
   */
  public static String toHexString(byte[] data, boolean lowerCase) {
    return new String(encodeHex(data, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS));
  }

  // Each byte becomes two characters taken from the given digit table
  private static char[] encodeHex(byte[] data, char[] toDigits) {
    // The output is always twice the input length, two table lookups per byte; an empty array
    // gives an empty string.
    int l = data.length;
    char[] out = new char[l << 1];
    int i = 0;
    for (int j = 0; i < l; ++i) {
      // Masking with 0xF0 before the unsigned shift keeps negative bytes in range, e.g. (byte)0xF0
      // is -16, masked to 240, shifted to index 15; byte 0x3C gives indexes 3 then 12.
      out[(j++)] = toDigits[((0xF0 & data[i]) >>> 4)];
      out[(j++)] = toDigits[(0xF & data[i])];
    }
    return out;
  }

  public static byte[] digestStringBytes(String str) {
    // The digest input is whatever getBytesSafe returns, which is null for a null string or an
    // unsupported charset name.
    return digestBytes(getBytesSafe(str, XorCipher.decrypt(new byte[]{}, "")));
  }

  public static String digestStringToHex(String str) {
    return toHexString(digestStringRaw(str), true);
  }

  /**
   * Uses the secure factory, while digestStringSecure uses the string factory; the names do not
   * say which algorithm each call runs.
   */
  public static byte[] digestStringRaw(String str) {
    return digestBytesSecure(getBytesSafe(str, XorCipher.decrypt(new byte[]{}, "")));
  }

  public static byte[] digestStringSecure(String str) {
    return newStringDigestInstance().digest(getBytesSafe(str, XorCipher.decrypt(new byte[]{}, "")));
  }

  /**
   * The UnsupportedEncodingException is swallowed, so an unknown charset looks the same to callers
   * as a null input.
   */
  private static byte[] getBytesSafe(String str, String charsetName) {
    if (str == null) {
      return null;
    }
    try {
      return str.getBytes(charsetName);
    } catch (UnsupportedEncodingException e) {
    }
    return null;
  }

  public static String digestBytesHex(byte[] bArr) {
    return toHexString(digestBytes(bArr), true);
  }

  public static String digestBytesUpper(byte[] bArr) {
    // Passes true, so it reads the same digit table as the other hex helpers.
    return toHexString(digestBytesSecure(bArr), true);
  }

  public static String digestStringHexUpper(String str) {
    return toHexString(digestStringBytes(str), true);
  }

  /**
   * A null input or any exception, including a missing algorithm, yields "", and the exception is
   * only logged. BigInteger with signum 1 reads the digest as unsigned, so a leading 0xFF byte is
   * not treated as negative. The final toLowerCase applies to every path.
   */
  public static String digestBytesToHex(byte[] bArr) {
    String valueOf;
    if (bArr != null) {
      try {
        MessageDigest instance = MessageDigest.getInstance(XorCipher.decrypt(new byte[]{}, ""));
        instance.update(bArr);
        valueOf = String.format(XorCipher.decrypt(new byte[]{}, ""), new BigInteger(1, instance.digest()));
      } catch (Exception e10) {
        Logger.error(TAG, XorCipher.decrypt(new byte[]{}, "") + e10);
        valueOf = "";
      }
    } else {
      valueOf = "";
    }
    return valueOf.toLowerCase();
  }

  public static String digestNonEmpty(String input) {
    // Null or empty input returns "" without hashing; otherwise getBytes() uses the platform
    // default charset, not an explicit charset name as the other string methods do.
    return TextUtils.isEmpty(input) ? "" : digestBytesToHex(input.getBytes());
  }

  public static String digestStringHexLower(String input) {
    return toHexString(digestStringSecure(input), true);
  }

}

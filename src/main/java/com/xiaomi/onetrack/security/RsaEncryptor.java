/*
 * Encrypts bytes with an RSA public key: either the built-in PUBLIC_KEY text or encoded key bytes
 * supplied by the caller. Both paths build an X509EncodedKeySpec, get an RSAPublicKey from a
 * KeyFactory, init a Cipher in encrypt mode and call doFinal. Failures in either path are logged
 * and give null rather than an exception.
 */
package com.xiaomi.onetrack.security;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import mimo_1011.xor.XorCipher;

public class RsaEncryptor {
    private static final String TAG;
    static {
        TAG = XorCipher.decrypt(
                new byte[]{},
                ""
        );
    }

    public static final String PUBLIC_KEY;
    static {
        PUBLIC_KEY = XorCipher.decrypt(
                new byte[]{},
                ""
                );
    }

    private static final String CIPHER_TRANSFORMATION;
    static {
        CIPHER_TRANSFORMATION = XorCipher.decrypt(
                new byte[]{},
                ""
        );
    }

    private static final String PROVIDER;
    static {
        PROVIDER = XorCipher.decrypt(
                new byte[]{},
                ""
        );
    }

    private static final String KEY_FACTORY_ALGORITHM;
    static {
        KEY_FACTORY_ALGORITHM = XorCipher.decrypt(
                new byte[]{},
                ""
        );
    }

    /**
     * Declared to throw Exception, but every failure is caught inside and gives null;
     * IdentityManager passes the result straight on to ByteCodec.encode.
     */
    public static byte[] encryptWithPublicKey(byte[] dataBytes) throws Exception {
        byte[] encryptedData = null;
        try {
            Cipher aesCipher;
            RSAPublicKey publicKey = decodePublicKey(PUBLIC_KEY);
            // This path asks for the explicit PROVIDER, while encryptWithKey uses the default
            // provider lookup.
            aesCipher = Cipher.getInstance(CIPHER_TRANSFORMATION, PROVIDER);
            aesCipher.init(Cipher.ENCRYPT_MODE, publicKey);

            encryptedData = aesCipher.doFinal(dataBytes);
        } catch (Exception e) {
            Logger.errorWithCause(
                    Logger.buildTag(TAG),
                    XorCipher.decrypt(
                            new byte[]{},
                            ""
                    ),
                    e
            );
        }
        return encryptedData;
    }

    /**
     * rawKeyBytes must be an X.509-encoded public key; the cast throws ClassCastException if the
     * key is not RSA.
     */
    private static RSAPublicKey parsePublicKey(byte[] rawKeyBytes) throws Exception {
        KeyFactory keyFactory;
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(rawKeyBytes);
        keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * Returns null on a malformed key, an unavailable transformation or oversized data, and logs
     * the cause with the plain TAG.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] data) {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.errorWithCause(
                    TAG,
                    XorCipher.decrypt(
                            new byte[]{},
                            ""
                    ),
                    e
            );
        }
        return encryptedData;
    }

    private static RSAPublicKey decodePublicKey(String publicKeyStr) throws Exception {
        RSAPublicKey publicKey;
        // On API 28 (P) and above the KeyFactory comes from the default provider lookup; below
        // that, PROVIDER is named explicitly.
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(KEY_FACTORY_ALGORITHM) :
                KeyFactory.getInstance(KEY_FACTORY_ALGORITHM, PROVIDER);
        // The key text is decoded to bytes with ByteCodec before parsing, so PUBLIC_KEY must be in
        // the encoding that ByteCodec.decode reads.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(ByteCodec.decode(publicKeyStr));
        publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        return publicKey;
    }
}

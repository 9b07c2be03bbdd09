/*
 * Encrypts a string's UTF-8 bytes with an RSA public key given as Base64 X.509 text and returns
 * the ciphertext as Base64. Any failure returns the empty string.
 */
package com.dorvarex.lib.sdk.utils;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public class RSAEncrypt {

    public static String encrypt(String strSRC, String publicKey){
        String result = "";
        try {
            byte[] bytesPublicKey = Base64.decodeBase64(publicKey);
            final RSAPublicKey decodePublicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytesPublicKey));
            // With PKCS#1 v1.5 padding, the input can be at most the key size in bytes minus 11.
            // For example, a 2048-bit key allows 245 bytes, and longer input fails and returns "".
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, decodePublicKey);
            byte[] encrypt = cipher.doFinal(strSRC.getBytes("UTF-8"));
            result = Base64.encodeBase64String(encrypt);
        } catch (Exception e) {
        }
        return result;
    }
}

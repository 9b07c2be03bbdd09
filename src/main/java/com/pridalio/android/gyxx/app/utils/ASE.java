package com.pridalio.android.gyxx.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES check value sent with the speech request: the text (a time stamp) encrypted with the
 * module's key, Base64 encoded. Returns "" when encryption fails.
 * The sources only show that the time stamp is encrypted ("check=" + ASE.encrypt(time)); the key
 * of the real speech service is not in them. KEY is this build's own key, which a local speech
 * server must share to accept the check.
 */
public class ASE {

    /** This build's request key (16 bytes for AES-128), not the real service's. */
    private static final String KEY = "gyxx-speech-key!";

    public static String encrypt(String content) {
        try {
            // The key must be 16, 24 or 32 bytes long, or init throws and "" is returned.
            SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
            // ECB with a fixed key always turns the same text into the same output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // A null content throws inside the try, so it also gives "".
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, with no line breaks in the request value.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}

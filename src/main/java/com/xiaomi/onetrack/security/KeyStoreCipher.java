/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in a platform KeyStore under
 * KEY_ALIAS, and exchanges the ciphertext as Base64. encrypt and decrypt each load the KeyStore
 * type named by TAG and call ensureKeyPair, which creates the pair if the alias is missing.
 * encrypt then uses the certificate's public key, and decrypt uses the private key. Key creation
 * uses KeyPairGeneratorSpec on API 18 to 22 and reflection from API 23 on; below 18 no key is
 * made. Both public methods are static synchronized, so key creation and use never overlap across
 * threads.
 */
package com.xiaomi.onetrack.security;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import mimo_1011.xor.XorCipher;

public class KeyStoreCipher {
    private static final String TAG;
    private static final String UNUSED_KEY;
    static {
       TAG = XorCipher.decrypt(
                new byte[]{},
                ""
        );

        UNUSED_KEY = XorCipher.decrypt(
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


    private static final String KEY_ALIAS;
    static {
        KEY_ALIAS = XorCipher.decrypt(
                new byte[]{},
                ""
        );
    }

    /**
     * Computed once during class initialization by decodeString.
     */
    public static final String EMPTY_STRING = decodeString();

    /**
     * Returns null when the alias has no certificate, for example when key creation failed or the
     * API is below 18. Keystore and cipher exceptions propagate to the caller.
     */
    public static synchronized String encrypt(Context context, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        KeyStore keyStore = KeyStore.getInstance(TAG);
        // Loading with a null parameter initializes the keystore without a stream or password;
        // lookups before loading throw KeyStoreException.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(KEY_ALIAS);
        if (certificate != null) {
            PublicKey publicKey = certificate.getPublicKey();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plainBytes = data.getBytes(
                    XorCipher.decrypt(new byte[]{}, "")
            );
            byte[] encrypted = cipher.doFinal(plainBytes);
            // Base64.DEFAULT can insert line breaks; decrypt decodes with the same flag, so the
            // two methods round-trip.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * There is no null check here: a missing key reaches cipher.init as null and an exception
     * propagates instead of a null result.
     */
    public static synchronized String decrypt(Context context, String encryptedBase64) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        KeyStore keyStore = KeyStore.getInstance(TAG);
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encrypted = Base64.decode(encryptedBase64, Base64.DEFAULT);
        byte[] plainBytes = cipher.doFinal(encrypted);
        // The charset name used here must match the one encrypt used, or non-ASCII text will not
        // round-trip.
        return new String(plainBytes, XorCipher.decrypt(new byte[]{}, ""));
    }

    // Falls back to an empty string when decoding fails
    private static String decodeString() {
        String out;
        // TAG is assigned in a static block that comes earlier in the source, so it is already set
        // when this runs during class initialization and the error branch can log with it.
        try {
            out = new String(new byte[]{},
                    XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e) {
            out = "";
            String errorMessage = e.getMessage();
            Logger.error(TAG, errorMessage);
        }
        return out;
    }

   // Creates the key pair on first use: KeyPairGeneratorSpec below API 23, a reflectively built spec from API 23 on
   private static void ensureKeyPair(Context context, KeyStore keyStore) {
       try {
           boolean hasAlias = keyStore.containsAlias(KEY_ALIAS);
           if (!hasAlias) {
               int sdkInt = Build.VERSION.SDK_INT;
               // On API levels below 18, a missing alias is left missing.
               if (sdkInt >= 18) {
                    if (sdkInt < 23) {
                        generateKeyPairLegacy(context);
                    } else {
                        generateKeyPairReflective();
                    }
               }
           }
       } catch (Throwable throwable) {
           Logger.errorWithCause(TAG, XorCipher.decrypt(new byte[]{}, ""), throwable);
       }
   }

    private static void generateKeyPairLegacy(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from the moment of creation until one year later.
        end.add(Calendar.YEAR, 1);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS)
                .setSubject(new X500Principal(
                        XorCipher.decrypt(new byte[]{}, "")))
                .setSerialNumber(BigInteger.valueOf(1337L))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        // The provider is TAG, the same keystore type that encrypt and decrypt load, so the new
        // pair is stored where KEY_ALIAS is later looked up.
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(
                XorCipher.decrypt(new byte[]{}, ""), TAG);
        keyGen.initialize(spec);
        keyGen.generateKeyPair();
    }

    /**
     * Builds the spec through reflection: constructor (alias, int purposes), two String[] setters,
     * then a build call. It then gets a generator through a static two-String factory with
     * provider TAG, initializes it with the spec and generates the pair.
     */
    private static void generateKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class keyGenParameterSpecClass = Class.forName(XorCipher.decrypt(new byte[]{}, ""));
        if (keyGenParameterSpecClass != null) {
            Constructor ctor = keyGenParameterSpecClass.getConstructor(String.class, Integer.TYPE);
            Class purposeClass = Class.forName(XorCipher.decrypt(new byte[]{}, ""));
            // The two int constants are combined with bitwise OR, so the builder receives both
            // purposes at once.
            int purposes = purposeClass.getDeclaredField(XorCipher.decrypt(new byte[]{}, "")).getInt((Object) null) | purposeClass.getDeclaredField(XorCipher.decrypt(new byte[]{}, "")).getInt((Object) null);
            Object builder = ctor.newInstance(KEY_ALIAS, purposes);
            Class stringArrayClass = String[].class;
            // Each setter is looked up by name with a String[] parameter. The array is wrapped in
            // an Object[] so invoke passes it as one argument and does not spread it as varargs.
            keyGenParameterSpecClass.getMethod(XorCipher.decrypt(new byte[]{}, ""), stringArrayClass).invoke(builder, new Object[]{new String[]{(String) purposeClass.getDeclaredField(XorCipher.decrypt(new byte[]{}, "")).get((Object) null), (String) purposeClass.getDeclaredField(XorCipher.decrypt(new byte[]{}, "")).get((Object) null)}});
            keyGenParameterSpecClass.getMethod(XorCipher.decrypt(new byte[]{}, ""), stringArrayClass).invoke(builder, new Object[]{new String[]{(String) purposeClass.getDeclaredField(XorCipher.decrypt(new byte[]{}, "")).get((Object) null)}});
            Object specObject = keyGenParameterSpecClass.getMethod(XorCipher.decrypt(new byte[]{}, "")).invoke(builder);
            Class keyPairGeneratorClass = Class.forName(XorCipher.decrypt(new byte[]{}, ""));
            if (keyPairGeneratorClass != null) {
                Class[] constructorParamClasses = new Class[]{String.class, String.class};
                // The target is null because the factory method is static.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) keyPairGeneratorClass.getMethod(XorCipher.decrypt(new byte[]{}, ""), constructorParamClasses).invoke(null,
                        XorCipher.decrypt(new byte[]{}, ""), TAG);
                Class[] paramTypes = new Class[]{AlgorithmParameterSpec.class};
                keyPairGeneratorClass.getMethod(XorCipher.decrypt(new byte[]{}, ""), paramTypes).invoke(keyPairGenerator, specObject);
                keyPairGenerator.generateKeyPair();
            }
        }
    }


}

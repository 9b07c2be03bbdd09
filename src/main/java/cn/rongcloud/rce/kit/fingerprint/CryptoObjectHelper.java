/*
 * Produces a FingerprintManagerCompat.CryptoObject whose AES/CBC cipher uses a key in the Android
 * keystore that requires user authentication. create() opens the keystore, fetches or generates
 * the key under KEY_NAME, and initializes the cipher for encryption. If the key has been
 * permanently invalidated, the entry is deleted and creation is retried once with a fresh key; a
 * second invalidation is thrown as an Exception.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class CryptoObjectHelper {

	private final static String KEY_STORE_NAME = "AndroidKeyStore";
	private final static String KEY_NAME = "com.rongcloud.rce.fingerprint_authentication_key";
	private final static String TRANSFORMATION = "AES/CBC/PKCS7Padding";
	private KeyStore mKeyStore = null;
	private CancellationSignal mCancellationSignal;

	private CryptoObjectHelper() throws Exception {
		mCancellationSignal = new CancellationSignal();
		mKeyStore = KeyStore.getInstance(KEY_STORE_NAME);
		// The Android keystore must be loaded before any lookup; it takes no input stream, hence
		// null.
		mKeyStore.load(null);
	}

	public static FingerprintManagerCompat.CryptoObject create() throws Exception {
		CryptoObjectHelper helper = new CryptoObjectHelper();
		return helper.createCryptoObject();
	}

	public void cancel() {
		mCancellationSignal.cancel();
	}

	private FingerprintManagerCompat.CryptoObject createCryptoObject() throws Exception {
		return new FingerprintManagerCompat.CryptoObject(createCipher(true));
	}

	/**
	 * retry is true only on the first call, so recursion goes at most one level deep: the first
	 * attempt hits an invalidated key, the entry is deleted, and the second attempt runs with
	 * retry false and throws if it fails the same way.
	 */
	private Cipher createCipher(boolean retry) throws Exception {
		Cipher cipher = null;
		try {
			Key key = getKey();
			cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
		} catch (KeyPermanentlyInvalidatedException e) {
			mKeyStore.deleteEntry(KEY_NAME);
			if (retry) {
				cipher = createCipher(false);
			} else {
				throw new Exception("Could not create the cipher for fingerprint authentication.", e);
			}
		}
		return cipher;
	}

	private Key getKey() throws Exception {
		if (!mKeyStore.isKeyEntry(KEY_NAME)) {
			createKey();
		}
		// The password argument is null, as keys in this keystore are not password protected.
		return mKeyStore.getKey(KEY_NAME, null);
	}


	private void createKey() throws Exception {
		KeyGenerator keyGenerator =
			KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_NAME);
		KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
			KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
		builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
			.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
			// Required to ensure that the key can be invalidated when the fingerprint is added
			.setUserAuthenticationRequired(true);
		keyGenerator.init(builder.build());
		keyGenerator.generateKey();
	}

}

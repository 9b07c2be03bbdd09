/*
 * Encrypts a string with the RSA public key from the feature config, using PKCS#1 v1.5 padding,
 * and returns the ciphertext as Base64. With no configured key the input is returned unchanged;
 * any failure is logged and yields an empty string.
 */
package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

	private static final String TAG = RSAUtils.class.getSimpleName();
	private static String sTransform = "RSA/None/PKCS1Padding";
	private static int sBase64Mode = Base64.DEFAULT;

	public static String encrypt(String string) {
		String key = FeatureConfigManager.getInstance().getPublicKey();
		if (TextUtils.isEmpty(key)) {
			return string;
		}
		try {
			Cipher cipher = Cipher.getInstance(sTransform);
			cipher.init(Cipher.ENCRYPT_MODE, string2PublicKey(key));
			// `getBytes()` uses the platform default charset. A single RSA block limits input
			// length, and longer input fails and returns "".
			byte[] resultBytes = cipher.doFinal(string.getBytes());
			return Base64.encodeToString(resultBytes, sBase64Mode);
		} catch (Exception e) {
			RceLog.e(TAG, e.toString());
			return "";
		}
	}

	/**
	 * The String to RSAPublicKey
	 */
	private static PublicKey string2PublicKey(String pubKeyStr) throws Exception {
		byte[] keyBytes;
		// The key string must be Base64 of a DER X.509 SubjectPublicKeyInfo structure, the form
		// `X509EncodedKeySpec` parses.
		keyBytes = Base64.decode(pubKeyStr, sBase64Mode);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		return keyFactory.generatePublic(keySpec);
	}
}

/*
 * Wraps FingerprintManagerCompat for the fingerprint lock: authenticate runs a scan with a
 * keystore-backed CryptoObject and reduces the platform callbacks to the two methods of
 * FingerPrintAuthenticationCallback. The other helpers check for hardware and enrolled
 * fingerprints, and store an enabled flag in shared preferences named after the current user id.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import cn.rongcloud.rce.lib.CacheTask;

public class FingerPrintUtil {

	private final static String SP_FINGER_INFO = "finger_info";
	private final static String KEY_ENABLE_FINGER_PRINT = "enable_finger_print";

	private FingerPrintUtil() {

	}

	/**
	 * 指纹验证
	 */
	public static void authenticate(Context context, CancellationSignal cancelSignal, final FingerPrintAuthenticationCallback callback) {

		// A null callback throws IllegalArgumentException before any scan starts.
		if (callback == null)
			throw new IllegalArgumentException(
				"Must supply an authentication callback.");

		FingerprintManagerCompat.CryptoObject cryptoObject = null;

		try {
			cryptoObject = CryptoObjectHelper.create();
		} catch (Exception e) {
			e.printStackTrace();
			// Setup failures are reported as code 0, the same value used for a plain mismatch.
			callback.onAuthenticationFailed(0);
			return;
		}

		FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
		try {
			// Flags 0 and a null handler are passed; an exception thrown while starting the scan
			// is also reported as code 0.
			manager.authenticate(cryptoObject,
				0,
				cancelSignal,
				new FingerprintManagerCompat.AuthenticationCallback() {

					@Override
					public void onAuthenticationError(int errMsgId, CharSequence errString) {

						super.onAuthenticationError(errMsgId, errString);
						// A cancelled authentication is not reported as a failure
						if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
							callback.onAuthenticationFailed(errMsgId);
						}
					}

					@Override
					public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

						super.onAuthenticationHelp(helpMsgId, helpString);
					}

					@Override
					public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {

						super.onAuthenticationSucceeded(result);
						boolean flag = true;
						try {
							// doFinal on the authenticated cipher confirms the key is usable; if
							// it throws, neither callback method is called for this success.
							result.getCryptoObject().getCipher().doFinal();
						} catch (Exception e) {
							flag = false;
							e.printStackTrace();
						}
						if (flag) {
							callback.onAuthenticationSucceeded();
						}
					}

					@Override
					public void onAuthenticationFailed() {

						super.onAuthenticationFailed();
						callback.onAuthenticationFailed(0);
					}
				},
				null);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onAuthenticationFailed(0);
		}
	}


	/**
	 * 是否支持指纹验证功能
	 */
	public static boolean checkIfSupportFingerPrint(Context context) {

		FingerprintManagerCompat manager =
			FingerprintManagerCompat.from(context);
		// True when sensor hardware exists, whether or not any fingerprint is enrolled.
		return manager.isHardwareDetected();
	}

	/**
	 * 是否有可用的指纹
	 */
	public static boolean hasFingerPrint(Context context) {

		FingerprintManagerCompat manager =
			FingerprintManagerCompat.from(context);
		return manager.hasEnrolledFingerprints();

	}

	public static void setFingerPrintEnabled(Context context, boolean flag) {

		SharedPreferences sp = getSharedPreference(context);
		// commit writes synchronously, so a read made right after sees the new value.
		sp.edit().putBoolean(KEY_ENABLE_FINGER_PRINT, flag).commit();
	}

	public static boolean getFingerPrintEnabled(Context context) {

		SharedPreferences sp = getSharedPreference(context);
		return sp.getBoolean(KEY_ENABLE_FINGER_PRINT, false);
	}

	private static SharedPreferences getSharedPreference(Context context) {

		// The file name is finger_info followed by the user id, so each user has a separate flag;
		// getFingerPrintEnabled returns false when none was stored.
		String user = CacheTask.getInstance().getUserId();
		return context.getSharedPreferences(SP_FINGER_INFO + user, Context.MODE_PRIVATE);
	}


	public interface FingerPrintAuthenticationCallback {

		void onAuthenticationSucceeded();

		void onAuthenticationFailed(int errorCode);
	}


}

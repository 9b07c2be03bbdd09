/*
 * Shows a fingerprint prompt over a blurred screenshot of the activity underneath and unlocks the
 * app when a fingerprint matches. onResume hooks a draw listener onto the previous activity so the
 * blurred background follows its redraws, then starts a scan through FingerPrintUtil with a fresh
 * CancellationSignal. onPause cancels the scan and removes the listener, so every resume restarts
 * both. Failures go through handlerAuthenticationFailed to a retry dialog, a fingerprint-disabled
 * dialog, or the pattern lock or login screen, and each exit ends in finish, which suppresses the
 * transition animation.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.os.CancellationSignal;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.SystemUtil;
import cn.rongcloud.rce.kit.ui.widget.SimpleDialog;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

public class FingerPrintAuthenticationActivity extends BaseNoActionbarActivity {

	private final static String TAG = "FingerPrintAuthenticationActivity";


	private CancellationSignal mCancellationSignal;
	private FingerPrintUtil.FingerPrintAuthenticationCallback mAuthenticationCallback;
	private SimpleDialog fingerPrintDialog;
	/**
	 * True until a non-lockout failure is reported; it decides whether a lockout disables
	 * fingerprint unlock and explains why, or sends the user straight on to the fallback screen.
	 */
	private boolean isFirstLockOut = true;
	private Activity mPreviousActivity;

	private ViewTreeObserver.OnDrawListener mOnDrawListener = new ViewTreeObserver.OnDrawListener() {
		@Override
		public void onDraw() {
			buildBlurryScreenshot();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With no enrolled fingerprint and a pattern lock set, fingerprint unlock is switched off
		// and the pattern lock screen is used instead; without a pattern lock,
		// waitForAuthentication handles the missing fingerprint on resume.
		if (!FingerPrintUtil.hasFingerPrint(this)) {
			if (PatternLockManager.isEnabled(this)) {
				FingerPrintUtil.setFingerPrintEnabled(this, false);
				toPatternLockLoginActivity();
			}
		}

		super.onCreate(savedInstanceState);
		// Captured once; the screenshot and the draw listener added in onResume and removed in
		// onPause all use this activity.
		mPreviousActivity = ActivityLifecycleManager.getInstance().getPreviousActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPreviousActivity.findViewById(android.R.id.content).getViewTreeObserver().addOnDrawListener(mOnDrawListener);
		buildBlurryScreenshot();
		waitForAuthentication();
	}

	private void buildBlurryScreenshot() {
		Bitmap screenshot = SystemUtil.getActivityScreenshot(mPreviousActivity);
		// Without a screenshot the current background is left as it is.
		if (screenshot == null) {
			return;
		}
		Bitmap blurryBitmap = SystemUtil.getBlurryBitmap(mPreviousActivity, screenshot, 5, 0.125f);
		findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), blurryBitmap));
	}

	private void waitForAuthentication() {
		if (!FingerPrintUtil.hasFingerPrint(this)) {
			// With no enrolled fingerprints left, screen lock and fingerprint unlock are both
			// switched off and the cache is cleared before the user is sent to login.
			LockManager.getInstance().setScreenLockEnabled(false);
			FingerPrintUtil.setFingerPrintEnabled(this, false);
			CacheTask.getInstance().clearAllCache();
			Toast.makeText(this, getResources().getString(R.string.rce_fingerprint_disabled_unlock), Toast.LENGTH_SHORT).show();
			toLoginActivity();
			return;
		}

		// Dismisses a dialog left from an earlier resume so that only one prompt is shown.
		if (fingerPrintDialog != null) {
			fingerPrintDialog.dismiss();
		}
		fingerPrintDialog = createDialogForFingerPrintAuthentication();
		fingerPrintDialog.show(getFragmentManager(), "dialog");
		mCancellationSignal = new CancellationSignal();

		FingerPrintUtil.authenticate(this, mCancellationSignal, mAuthenticationCallback = new FingerPrintUtil.FingerPrintAuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded() {
				fingerPrintDialog.dismiss();
				LockManager.getInstance().setLockState(1);
				finish();
			}

			@Override
			public void onAuthenticationFailed(int errorCode) {
				handlerAuthenticationFailed(errorCode);
			}
		});
	}

	private void handlerAuthenticationFailed(int errorCode) {
		// Example: a mismatch first reports code 0, which clears isFirstLockOut and shows the
		// retry dialog; a later lockout then skips the disabled dialog, logs out unless a pattern
		// lock is set, and leaves through cancelFingerPrintAuthenticate.
		if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
			if (fingerPrintDialog != null) {
				fingerPrintDialog.dismiss();
			}
			if (isFirstLockOut) {
				FingerPrintUtil.setFingerPrintEnabled(this, false);
				fingerPrintDialog = createDialogForFingerPrintDisabled();
				fingerPrintDialog.show(getFragmentManager(), "dialog");
			} else {
				if (!PatternLockManager.isEnabled(this)) {
					AuthTask.getInstance().logout(null);
				}
				Toast.makeText(FingerPrintAuthenticationActivity.this, getResources().getString(R.string.rce_touch_id_failed), Toast.LENGTH_SHORT).show();
				cancelFingerPrintAuthenticate();
			}
		} else {
			isFirstLockOut = false;
			// Any non-lockout code, including code 0 from FingerPrintUtil, replaces the current
			// dialog with the retry dialog; code 0 matches neither constant below, so it starts no
			// new scan.
			fingerPrintDialog.dismissAllowingStateLoss();
			fingerPrintDialog =
				createDialogForFingerPrintAuthenticationFailed();
			fingerPrintDialog.show(getFragmentManager(), "dialog");
			// A timeout or an unreadable image ends the scan, so it is started again for the
			// try-again dialog; other system errors would only end it again at once.
			if (errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT
				|| errorCode == FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS) {
				mCancellationSignal = new CancellationSignal();
				FingerPrintUtil.authenticate(this, mCancellationSignal, mAuthenticationCallback);
			}
		}
	}

	private SimpleDialog createDialogForFingerPrintDisabled() {
		return new SimpleDialog.Builder(this)
			.setIcon(R.drawable.rce_icon_touch)
			.setMessage(getResources().getString(R.string.rce_fingerprint_disabled_unlock))
			.setPositiveButton(getResources().getString(R.string.rce_know), new SimpleDialog.OnClickListener() {
				@Override
				public void onClick(SimpleDialog dialog) {
					dialog.dismiss();
					cancelFingerPrintAuthenticate();
				}
			})
			.setPositiveTextColor(R.color.rce_blue)
			.setCancelable(false)
			.build();
	}

	private SimpleDialog createDialogForFingerPrintAuthentication() {
		return new SimpleDialog.Builder(this)
			.setIcon(R.drawable.rce_icon_touch)
			.setTitle(getResources().getString(R.string.rce_FingerPrint))
			.setMessage(getResources().getString(R.string.rce_fingerprint_unlock_available))
			.setNegativeButton(getResources().getString(R.string.rce_cancel), new SimpleDialog.OnClickListener() {
				@Override
				public void onClick(SimpleDialog dialog) {
					dialog.dismiss();
					cancelFingerPrintAuthenticate();
				}
			})
			.setNegativeTextColor(R.color.rce_blue)
			.setCancelable(false)
			.build();
	}

	private SimpleDialog createDialogForFingerPrintAuthenticationFailed() {
		return new SimpleDialog.Builder(this)
			.setIcon(R.drawable.rce_icon_touch)
			.setTitle(getResources().getString(R.string.rce_try_again))
			.setMessage(getResources().getString(R.string.rce_fingerprint_unlock_available))
			.setNegativeButton(getResources().getString(R.string.rce_cancel), new SimpleDialog.OnClickListener() {
				@Override
				public void onClick(SimpleDialog dialog) {
					cancelFingerPrintAuthenticate();
				}
			})
			.setNegativeTextColor(R.color.rce_blue)
			.setPositiveButton(getResources().getString(R.string.rce_input_password), new SimpleDialog.OnClickListener() {
				@Override
				public void onClick(SimpleDialog dialog) {
					dialog.dismiss();
					toLoginActivity();
				}
			})
			.setPositiveTextColor(R.color.rce_blue)
			.setCancelable(false)
			.build();
	}

	private void cancelFingerPrintAuthenticate() {
		if (mCancellationSignal != null) {
			// Cancelling makes the platform report FINGERPRINT_ERROR_CANCELED, which
			// FingerPrintUtil drops, so this does not lead back into handlerAuthenticationFailed.
			mCancellationSignal.cancel();
		}
		if (PatternLockManager.isEnabled(this)) {
			toPatternLockLoginActivity();
		} else {
			toLoginActivity();
		}
	}

	private void toPatternLockLoginActivity() {
		Intent intent = new Intent(this, PatternLockLoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void toLoginActivity() {
		Bundle bundle = new Bundle();
		bundle.putBoolean(Const.RE_LOGIN, true);
		GkLoginUtils.loginOut(false, bundle);
		finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stops the scan while paused; onResume starts a new one with a new signal.
		if (mCancellationSignal != null) {
			mCancellationSignal.cancel();
		}
		mPreviousActivity.findViewById(android.R.id.content).getViewTreeObserver().removeOnDrawListener(mOnDrawListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The prompt is dismissed before state is saved; onResume builds a new one.
		if (fingerPrintDialog != null) {
			fingerPrintDialog.dismiss();
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Back is ignored, so this screen can only be left by authenticating or through a dialog
	 * button; the dialogs are not cancelable either.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void finish() {
		super.finish();
		// Passing zero for both animations removes the exit animation on every path that finishes
		// this screen.
		overridePendingTransition(0, 0);
	}
}

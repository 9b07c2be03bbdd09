/*
 * Shows a ReaperDeeplinkPromptDialog whose title comes from a remote IAlertDialogInterface, which
 * the launching intent's extras carry as a binder. handleIntent sets lock-screen visibility,
 * converts the binder and reads the title once. It then hands the title to the dialog through a
 * PromptListener that also forwards the confirm click back over the interface. The activity
 * finishes when the dialog is dismissed, or at once when the extras or the interface are missing.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.BundleUtils;
import com.norrinix.DeviceUtils;
import com.norrinix.ReaperLog;
import com.norrinix.downloaddialog.ReaperDeeplinkPromptDialog;
import com.norrinix.loader.R;

public class ReaperDeeplinkPromptActivity extends Activity {
    public static final String TAG = "ReaperDeeplinkPromptActivity"; // log tag
    public static final String KEY_BINDER_LISTENER = "binder_listener";

    public IAlertDialogInterface dialogInterface;
    public ReaperDeeplinkPromptDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_confirm_download_activity);

        // Portrait is requested on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();

        // A null intent returns without finishing, leaving the activity open with only its layout.
        if (intent == null) {
            return;
        }

        try {
            handleIntent(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ReaperLog.debugLogTagged(TAG, "handleIntent exception : " + exception.getClass().getName());
            finish();
        }

    }

    private void handleIntent(Intent intent) {
        if (DeviceUtils.isScreenLocked(this)) {
            ReaperLog.debugLogTagged(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            ReaperLog.debugLogTagged(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // following is to get data from extras
        try {
            Bundle extras = intent.getExtras();

            if (extras == null) {
                ReaperLog.errorTagged(TAG, " getExtras == NULL");
                finish();
                return;
            }

            // asInterface yields a proxy for a binder from another process, or the local object
            // when it lives here.
            IBinder localBinder = BundleUtils.getBinder(extras, KEY_BINDER_LISTENER);
            if (localBinder != null) {
                dialogInterface = IAlertDialogInterface.Stub.asInterface(localBinder);
            }

            if (dialogInterface == null) {
                ReaperLog.errorTagged(TAG, " mInterface == NULL");
                finish();
                return;
            }

            // The title is fetched once and captured as a final local, so the listener's getTitle
            // returns the same string without another remote call.
            final String title = dialogInterface.getTitle();

            dialog = new ReaperDeeplinkPromptDialog(this,
                    new ReaperDeeplinkPromptDialog.PromptListener() {
                        @Override
                        public String getTitle() {
                            return title;
                        }

                        @Override
                        public void onConfirm() {
                            try {
                                dialogInterface.onClickOk();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            // The dialog reference is dropped before finish, tying the activity's
                            // end to the dialog's dismissal.
                            dialog = null;
                            finish();
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            // Exceptions here are logged without finishing, unlike the two checks above.
            ReaperLog.errorTagged(TAG, "handleIntent getExtras Exception:" + e);
        }
    }

}

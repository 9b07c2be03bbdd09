/*
 * Shows a two-button confirmation screen whose texts come from a remote callback object, which the
 * launching intent carries as a binder. onCreate sets the layout and portrait lock. handleIntent
 * then sets lock-screen visibility, turns the binder into an IAlertDialogInterface, reads three
 * strings from it and calls initViews to bind them. The OK button reports the click back through
 * the same interface before finishing; the cancel button only finishes.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.BundleUtils;
import com.norrinix.DeviceUtils;
import com.norrinix.ReaperLog;
import com.norrinix.loader.R;

public class ReaperConfirmActivity extends Activity {
    public static final String TAG = "ReaperDialogActivity"; // log tag
    public static final String KEY_BINDER_LISTENER = "binder_listener";

    public TextView messageTextView;
    public TextView cancelTextView;
    public TextView okTextView;

    public String message;
    public String cancelText;

    public String okText;
    public IAlertDialogInterface dialogInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_alert_dialog_activity);

        // Portrait is requested on every API level except 26 (Android O); on 26 the orientation is
        // left to the manifest or system.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();

        // With no intent there is nothing to bind, so the inflated layout keeps its default texts
        // and its buttons get no click handlers.
        if (intent == null) {
            return;
        }

        try {
            handleIntent(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ReaperLog.debugLogTagged(TAG, "handleIntent exception : " + exception.getClass().getName());
        }

    }

    private void handleIntent(Intent intent) {
        // 锁屏时仍在锁屏界面之上显示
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
                return;
            }

            // The binder is read from the extras under KEY_BINDER_LISTENER; asInterface returns a
            // proxy for calls into the process that created it, or the local object itself if it
            // lives in this process.
            IBinder localBinder = BundleUtils.getBinder(extras, KEY_BINDER_LISTENER);

            if (localBinder != null) {
                dialogInterface = IAlertDialogInterface.Stub.asInterface(localBinder);
            }

            // Without an interface the method returns before initViews, so neither button gets a
            // listener.
            if (dialogInterface == null) {
                ReaperLog.errorTagged(TAG, " mInterface == NULL");
                return;
            }

            // Each getter is an IPC call when the binder is remote. If one throws, control jumps
            // to the catch below and initViews still runs with whatever was read; fields still
            // null show as empty text.
            message = dialogInterface.getTitle();
            cancelText = dialogInterface.getButtonText();
            okText = dialogInterface.getMessage();

        } catch (Exception e) {
            ReaperLog.errorTagged(TAG, "handleIntent getExtras Exception:" + e);
        }
        // Reached after a successful read or after an exception inside the try, but not after
        // either early return.
        initViews();
    }

    private void initViews() {
        messageTextView = findViewById(R.id.message_text);
        messageTextView.setText(message);

        cancelTextView = findViewById(R.id.cancel_text);
        cancelTextView.setText(cancelText);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okTextView = findViewById(R.id.ok_text);
        okTextView.setText(okText);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded before finish so the other side hears of it; if the
                // callback throws, the exception is only logged and the activity still closes.
                try {
                    dialogInterface.onClickOk();
                } catch (Exception ignored) {
                    ReaperLog.errorTagged(TAG, "onClickOk exception: " + ignored.getLocalizedMessage());
                    ignored.printStackTrace();
                }
                finish();
            }
        });
    }
}

/*
 * Hosts an EasyInstallDialog that asks whether to download an app and relays every button and
 * download event to a remote IConfirmDownloadInterface taken from the intent's binder extra.
 * handleIntent sets lock-screen visibility, reads the binder, the uuid and the auto-download flag,
 * and takes the app information waiting in AppMiitInfoImpl.pendingAppMiitInfo. It then builds and
 * shows the dialog. That static slot is cleared as soon as it is read, so it must be filled before
 * this activity starts and serves a single launch. Missing extras or a missing interface finish
 * the activity at once.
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

import com.norrinix.AppMiitInfoImpl;
import com.norrinix.BundleUtils;
import com.norrinix.DeviceUtils;
import com.norrinix.IConfirmDownloadInterface;
import com.norrinix.ReaperLog;
import com.norrinix.downloaddialog.EasyInstallDialog;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;

public class ReaperConfirmDownloadActivity extends Activity {
    public static final String TAG = "ReaperConfirmDownloadActivity"; // log tag
    public static final String KEY_BINDER_LISTENER = "binder_listener";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_IS_AUTO_DOWNLOAD = "isAutoDowload";

    public IConfirmDownloadInterface downloadInterface;
    public EasyInstallDialog installDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_confirm_download_activity);

        // Portrait is requested on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();

        // A null intent returns without finishing, so the activity stays open with only its
        // layout.
        if (intent == null) {
            return;
        }

        try {
            handleIntent(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ReaperLog.debugLogTagged(TAG, "handleIntent exception : " + exception.getClass().getName());
            // Any exception escaping handleIntent closes the activity instead of leaving it open
            // without a dialog.
            finish();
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
                finish();
                return;
            }

            // asInterface gives a proxy when the binder belongs to another process, or the local
            // object when it lives here.
            IBinder localBinder = BundleUtils.getBinder(extras, KEY_BINDER_LISTENER);

            if (localBinder != null) {
                downloadInterface = IConfirmDownloadInterface.Stub.asInterface(localBinder);
            }
            // getBoolean yields false when the key is absent, so auto download stays off unless
            // the launcher set it; getString yields null for a missing uuid, which is passed to
            // the dialog unchanged.
            boolean isAutoDownload = extras.getBoolean(KEY_IS_AUTO_DOWNLOAD);
            String uuid = extras.getString(KEY_UUID);

            // Checked after the other extras are read; with no interface nothing could receive the
            // dialog's events, so the activity closes.
            if (downloadInterface == null) {
                ReaperLog.errorTagged(TAG, " mInterface == NULL");
                finish();
                return;
            }

            // 取出待展示的应用信息后清空，只使用一次
            ReaperAppMiitInfo reaperAppMiitInfo =
                    AppMiitInfoImpl.pendingAppMiitInfo;
            // Because the slot is emptied right after reading, a later launch that finds nothing
            // newly stored passes null info to the dialog.
            AppMiitInfoImpl.pendingAppMiitInfo = null;

            // The dialog uses this activity as its context, so it exists only while the activity
            // does.
            installDialog = new EasyInstallDialog(this, uuid, reaperAppMiitInfo);
            installDialog.setInstallListener(new EasyInstallDialog.InstallListener() {
                // Cancel is the only event that closes the activity; the dialog field is dropped
                // before finish.
                @Override
                public void onCancelClick() {
                    try {
                        downloadInterface.onCancelClick();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    installDialog = null;
                    finish();
                }

                @Override
                public void onContinueClick() {
                    // The continue and download-state callbacks forward the event and keep the
                    // activity open; a RemoteException from the other process is printed and
                    // otherwise ignored.
                    try {
                        downloadInterface.onContinueClick();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadStart() {
                    try {
                        downloadInterface.onDownloadStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadBackground() {
                    try {
                        downloadInterface.onDownloadBackground();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadPause() {
                    try {
                        downloadInterface.onDownloadPause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadResume() {
                    try {
                        downloadInterface.onDownloadResume();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            // setAutoDownload is only ever called with true; when the flag is false the dialog
            // keeps its own default.
            if (isAutoDownload) {
                installDialog.setAutoDownload(isAutoDownload);
            }
            installDialog.show();

        } catch (Exception e) {
            // Exceptions in this block are logged without finishing, unlike the two checks above.
            ReaperLog.errorTagged(TAG, "handleIntent getExtras Exception:" + e);
        }
    }

}

/*
 * Shows an AlertDialog built from the app disclosure, or skips it when auto download is set, and
 * turns the user's choice into InstallListener calls. Continue fires onContinueClick,
 * onDownloadStart and onDownloadBackground in that order, while the cancel button or the back key
 * fires onCancelClick. Whatever the outcome, the host activity is finished once the dialog closes.
 */
package com.norrinix.downloaddialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * Confirm dialog shown before an ad's app is downloaded: it shows the app's disclosure (name,
 * version, publisher) and reports the user's choice to the listener. Continue starts the download
 * in the background; cancel or back ends it.
 */
public class EasyInstallDialog {

    public interface InstallListener {
        void onCancelClick();

        void onContinueClick();

        void onDownloadStart();

        void onDownloadBackground();

        void onDownloadPause();

        void onDownloadResume();
    }

    private final Activity activity;
    private final String uuid;
    private final ReaperAppMiitInfo appMiitInfo;
    private InstallListener installListener;
    /**
     * Off by default; setAutoDownload must be called before show to have any effect.
     */
    private boolean autoDownload = false;
    private AlertDialog dialog;

    public EasyInstallDialog(Activity activity, String uuid, ReaperAppMiitInfo appMiitInfo) {
        this.activity = activity;
        this.uuid = uuid;
        this.appMiitInfo = appMiitInfo;
    }

    public void setInstallListener(InstallListener listener) {
        this.installListener = listener;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * Builds one labelled line each for the app name, version and publisher and leaves out missing
     * values; with no disclosure, the message is empty.
     */
    private String buildMessage() {
        if (appMiitInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        appendLine(sb, "应用名称：", appMiitInfo.getAppName());
        appendLine(sb, "版本号：", appMiitInfo.getVersionName());
        appendLine(sb, "开发者：", appMiitInfo.getPublisher());
        return sb.toString();
    }

    private static void appendLine(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            // A newline goes only between lines, so a single value gives one line with no break.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(label).append(value);
        }
    }

    private void onContinue() {
        if (installListener != null) {
            installListener.onContinueClick();
            installListener.onDownloadStart();
            installListener.onDownloadBackground();
        }
    }

    private void onCancel() {
        if (installListener != null) {
            installListener.onCancelClick();
        }
    }

    public void show() {
        // A missing or finishing activity shows nothing and fires no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (autoDownload) {
            // The user already agreed on the ad itself: the download starts without asking.
            onContinue();
            activity.finish();
            return;
        }
        // The app name becomes the title when present; otherwise a generic download title is used.
        String title = appMiitInfo != null && !TextUtils.isEmpty(appMiitInfo.getAppName())
                ? appMiitInfo.getAppName() : "下载应用";
        // The negative button cancels instead of dismissing, so the cancel listener fires onCancel
        // before the dialog is dismissed as well.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(buildMessage())
                .setPositiveButton("继续下载", (d, which) -> onContinue())
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .create();
        dialog.setOnCancelListener(d -> onCancel());
        // Runs after every way of closing (continue, cancel, back or dismiss()) and finishes the
        // host activity unless it is already finishing.
        dialog.setOnDismissListener((DialogInterface.OnDismissListener) d -> {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Closing this way fires no listener callback but still finishes the activity through the
     * dismiss listener.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

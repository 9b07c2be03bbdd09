/*
 * Builds a fresh AlertDialog on each show and routes its buttons to the listener. The positive
 * button reports onConfirm and the negative button only closes; onDismiss is set on the dialog
 * itself, so a confirm gives onConfirm followed by onDismiss. A null listener is allowed and
 * leaves the dialog without a title.
 */
package com.norrinix.downloaddialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks whether the ad may open another app. The title comes from the listener; confirm reports
 * onConfirm, and every way of closing the dialog reports onDismiss.
 */
public class ReaperDeeplinkPromptDialog {

    public interface PromptListener {
        String getTitle();

        void onConfirm();

        void onDismiss();
    }

    private final Activity activity;
    private final PromptListener listener;
    private AlertDialog dialog;

    public ReaperDeeplinkPromptDialog(Activity activity, PromptListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // No dialog for a missing or finishing activity, so the listener then gets neither
        // callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Replaces the field each time, so dismiss only reaches the dialog from the latest show.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(listener != null ? listener.getTitle() : null)
                .setPositiveButton("允许", (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when show never built a dialog or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

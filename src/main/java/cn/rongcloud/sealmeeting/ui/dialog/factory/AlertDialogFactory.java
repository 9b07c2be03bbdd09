package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;

/**
 * Confirmation dialog of the meeting screens: a message with a positive and a negative button;
 * the buttons are reported to the OnDialogClickListener set on the factory.
 */
public class AlertDialogFactory {

    private OnDialogClickListener onDialogClickListener;

    /**
     * Builds a new dialog on every call. Each button first dismisses, then calls whatever listener
     * is set at the moment of the click, not at build time. With no listener the buttons only
     * close.
     */
    public AlertDialog buildDialog(Context context, String content, String positive, String negative) {
        return new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.dismiss();
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onPositive();
                    }
                })
                .setNegativeButton(negative, (dialog, which) -> {
                    dialog.dismiss();
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onNegative();
                    }
                })
                .create();
    }

    /**
     * Shared by every dialog this factory has built, including ones already shown. Null leaves the
     * buttons closing the dialog only.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}

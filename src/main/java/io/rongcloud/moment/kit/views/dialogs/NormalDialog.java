/*
 * Each method builds an AlertDialog with the given message and button texts, shows it at once and
 * returns it so the caller can dismiss it later. Only the positive button reaches the callback;
 * with a null callback that button just closes the dialog.
 */
package io.rongcloud.moment.kit.views.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The moments screens' confirm dialogs: cancel/OK, or a single confirm button.
 */
public class NormalDialog {

    /**
     * Told when the OK (confirm) button is clicked.
     */
    public interface DialogCallback {
        void onOkClick();
    }

    public AlertDialog showNormalDialog(Context context, String message, String cancel, String ok,
                                        boolean cancelable, final DialogCallback callback) {
        // The cancel button has no listener, so it only closes the dialog; with cancelable false
        // the back key does not close it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancel, null)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOkClick();
                        }
                    }
                })
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }

    public AlertDialog showConfirmDialog(Context context, String message, String confirm,
                                         boolean cancelable, final DialogCallback callback) {
        // This dialog has only a confirm button, so with cancelable false that button is the only
        // way to close it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOkClick();
                        }
                    }
                })
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}

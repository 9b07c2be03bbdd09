/*
 * Wraps a ProgressDialog that spins without a progress value and, unless setCancellable(true) is
 * called, cannot be closed by the user; the setters return this so calls can be chained.
 */
package io.rongcloud.moment.kit.views.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog of the moments screens.
 */
public class LoadingDialog {
    private final ProgressDialog dialog;

    private LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setDetailLabel(String label) {
        dialog.setMessage(label);
        return this;
    }

    /** Whether back cancels the dialog (not by default). */
    public LoadingDialog setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public LoadingDialog show() {
        // show and dismiss both check isShowing first, so repeating either call changes nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

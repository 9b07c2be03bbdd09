/*
 * Wraps an indeterminate ProgressDialog behind a chained builder-style API. The label and the
 * cancellable flag are only stored, and show applies them. Both show and dismiss first check that
 * the owning activity is not finishing or destroyed. show does nothing while the dialog is already
 * showing.
 */
package cn.rongcloud.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * A spinning progress dialog with an optional line of text.
 */
public class LoadingDialog {
    private final ProgressDialog progressDialog;
    private String detailLabel;
    private boolean cancellable;

    private LoadingDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
        return this;
    }

    public LoadingDialog setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public LoadingDialog show() {
        // A second show while the dialog is visible keeps the first one, so label changes made
        // after it are not applied.
        if (progressDialog.isShowing() || isActivityGone()) {
            return this;
        }
        // A null label becomes empty text.
        progressDialog.setMessage(detailLabel == null ? "" : detailLabel);
        progressDialog.setCancelable(cancellable);
        // Touches outside never cancel the dialog, even when cancellable lets the back key cancel
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return this;
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    public void dismiss() {
        if (progressDialog.isShowing() && !isActivityGone()) {
            progressDialog.dismiss();
        }
    }

    private boolean isActivityGone() {
        Context context = progressDialog.getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper; a context with no activity behind it counts as not gone.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}

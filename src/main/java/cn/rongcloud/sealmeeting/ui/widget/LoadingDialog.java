/*
 * Loading indicator built as a chain: create, then optional setDetailLabel and setCancellable,
 * then show. The inner ProgressDialog builds its window, spinner and label in onCreate, which runs
 * on the first show. Until then the outer textView field is null, and settings made before that
 * point are read there. Later shows refresh the label from detailLabel, and updateDetailLabel
 * changes it while visible. dismiss cancels the dialog unless it belongs to an Activity that is
 * already destroyed.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeetingkit.R;

public class LoadingDialog {

    private ProgressDialog mProgressDialog;
    /**
     * Read only in ProgressDialog.onCreate, so only a value set before the first show takes
     * effect.
     */
    private boolean mCancellable;
    private String detailLabel;
    /**
     * Label view owned by the inner dialog, set in initViews and null until the first show.
     */
    private TextView textView;

    private LoadingDialog(Context context) {
        mProgressDialog = new ProgressDialog(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
        return this;
    }

    public LoadingDialog setCancellable(boolean cancellable) {
        this.mCancellable = cancellable;
        return this;
    }

    public LoadingDialog show() {
        // Calling show while already visible does nothing, so changing the label then needs
        // updateDetailLabel.
        if (mProgressDialog == null || mProgressDialog.isShowing()) {
            return this;
        }
        // Covers repeat shows after the first: the label becomes visible with the new text, or
        // hidden and empty when detailLabel is null or empty.
        if (textView != null && detailLabel != null && !detailLabel.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(detailLabel);
        } else if (textView != null) {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
        mProgressDialog.show();
        return this;
    }

    /**
     * Has an effect only while the dialog is visible; the new text is not stored in detailLabel,
     * so the next show restores the old label.
     */
    public void updateDetailLabel(String detailLabel) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.updateText(detailLabel);
        }
    }

    public boolean isShowing() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismiss() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            return;
        }
        // Dialog wraps the context it was given in a ContextThemeWrapper, so getBaseContext
        // returns the context passed to create().
        Context context = mProgressDialog.getContext();
        ContextWrapper contextWrapper = (ContextWrapper) context;
        Context baseContext = contextWrapper.getBaseContext();
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            // Cancelling a dialog whose Activity is destroyed is skipped; for other contexts it is
            // always cancelled.
            if (!isActivityDestroy(activity)) {
                mProgressDialog.cancel();
                SLog.i("SealMeetingLoadingDialogUtil","mProgressDialog call cancel");
            }
        } else {
            mProgressDialog.cancel();
            SLog.i("SealMeetingLoadingDialogUtil","mProgressDialog call cancel");
        }
    }

    private boolean isActivityDestroy(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    private class ProgressDialog extends Dialog {

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.loading_dialog);
            Window window = getWindow();
            // Transparent window background, so only the dialog layout's own content shows over
            // the dimmed screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            // Keeps the screen on while loading and dims what is behind the dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCanceledOnTouchOutside(false);
            // Back-key cancelling follows mCancellable, while touches outside never dismiss the
            // dialog.
            setCancelable(mCancellable);

            initViews();
        }

        private void initViews() {
            FrameLayout frameLayout = findViewById(R.id.rce_container);
            // The spinner is created in code and added to rce_container once per dialog instance,
            // because onCreate runs only once.
            SpinView spinView = new SpinView(getContext());
            frameLayout.addView(spinView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView = findViewById(R.id.rce_details_label);
            // On the first show an empty label leaves the text view with its visibility from the
            // layout.
            if (detailLabel != null && !detailLabel.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(detailLabel);
            }
        }

        void updateText(String text) {
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}

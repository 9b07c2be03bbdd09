/*
 * An AlertDialog that builds its own content in onStart: a vertical layout holding an optional
 * title, the message and a right-aligned button row. The negative label, cancel flag, positive
 * colour and listener are only stored, and onStart reads them when it builds the view, so they
 * must be set before the dialog starts. Each button calls the listener if there is one and then
 * dismisses. Empty button texts fall back to the platform Cancel and OK strings.
 */
package cn.rongcloud.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: optional title, a message, and a positive and (unless disabled) a negative
 * button; both buttons dismiss it after telling the listener.
 */
public class PromptDialog extends AlertDialog {

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    /**
     * Used to build the views and read resources, since the content is built in code.
     */
    private final Context mContext;
    private final String mTitle;
    private final String mMessage;
    private final String mPositiveText;
    private String mNegativeText;
    /**
     * When false, onStart leaves out the negative button.
     */
    private boolean mCancelEnabled = true;
    /**
     * 0 means keep the default text colour.
     */
    private int mPositiveTextColor = 0;
    /**
     * When null, the buttons only dismiss.
     */
    private OnPromptButtonClickedListener mListener;

    /**
     * A null title means no title row, and a null positive text means the OK label.
     */
    public static PromptDialog newInstance(Context context, String message) {
        return new PromptDialog(context, null, message, null);
    }

    public static PromptDialog newInstance(Context context, String title, String message) {
        return new PromptDialog(context, title, message, null);
    }

    public static PromptDialog newInstance(Context context, String title, String message, String positiveText) {
        return new PromptDialog(context, title, message, positiveText);
    }

    public PromptDialog(Context context, String title, String message, String positiveText) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mMessage = message;
        this.mPositiveText = positiveText;
    }

    /**
     * Protected, so only subclasses choose the negative label.
     */
    protected void setNegativeText(String negativeText) {
        this.mNegativeText = negativeText;
    }

    public PromptDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Shows only the positive button.
     */
    public void disableCancel() {
        // Must be called before the dialog starts, since the button row is built in onStart.
        mCancelEnabled = false;
    }

    public void setPositiveTextColor(int color) {
        mPositiveTextColor = color;
    }

    @Override
    protected void onStart() {
        // The content is rebuilt each time the dialog starts, so a dialog shown again picks up
        // changed settings.
        super.onStart();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        // isEmpty covers both null and "", and either one leaves the title out.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(17);
            title.setPadding(0, 0, 0, dp(10));
            root.addView(title);
        }
        TextView message = new TextView(mContext);
        message.setText(mMessage == null ? "" : mMessage);
        message.setTextSize(15);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        // Cancel is added before OK, so with END gravity OK ends up rightmost.
        if (mCancelEnabled) {
            TextView cancel = button(TextUtils.isEmpty(mNegativeText) ? mContext.getString(android.R.string.cancel) : mNegativeText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    if (mListener != null) {
                        mListener.onNegativeButtonClicked();
                    }
                    dismiss();
                }
            });
            buttons.addView(cancel);
        }
        TextView ok = button(TextUtils.isEmpty(mPositiveText) ? mContext.getString(android.R.string.ok) : mPositiveText);
        if (mPositiveTextColor != 0) {
            ok.setTextColor(mPositiveTextColor);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
        buttons.addView(ok);
        root.addView(buttons);
        // Replaces the whole content, so AlertDialog's own title and buttons are not used.
        setContentView(root);
    }

    private TextView button(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(15);
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        view.setClickable(true);
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 20dp at density 3 gives 60.5, which truncates to 60.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
